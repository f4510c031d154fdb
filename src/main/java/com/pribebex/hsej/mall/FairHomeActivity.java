/*
 * Loads the mall home data and fills a list header with its sections. The base class builds the
 * list, calls getHeaderView to attach the header, and starts a refresh; each refresh calls
 * refreshListener, which sends the home request with this activity as listener. taskFinished first
 * lets the base class record failures in mTask_error, then reads the JSON arrays and hands them to
 * the header view.
 */
package com.pribebex.hsej.mall;

import android.os.Bundle;
import android.view.View;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.mall.view.FairHomeHeaderView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 首页
 * </pre>
 */
public class FairHomeActivity extends MallPullBaseActivity {

    FairHomeHeaderView mHeaderView;
    JSONArray           mBannerList;
    JSONArray           mModuleList;
    JSONArray           mFineShopList;
    JSONArray           mGoodsList;
    JSONArray           mGoodsType;
    JSONObject          mDataObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void refreshListener() {
        // No parameters are sent; the reply comes back through taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_MallHomeCulture, null, this);
    }

    @Override
    protected void getHeaderView() {
        mHeaderView = new FairHomeHeaderView(this);
        // The header stays hidden until the first successful reply, so an empty header is not
        // shown during the first load.
        mHeaderView.setVisibility(View.GONE);
        mListView.addHeaderView(mHeaderView);
    }

    @Override
    public void taskFinished(TaskType task, Object obj, boolean isHistory) {
        super.taskFinished(task, obj, isHistory);

        // The base class sets this flag when the result is null, an Exception, an Error or a
        // String, so a failed reply leaves the header as it was.
        if (mTask_error) {
            return;
        }

        switch (task) {
            case TaskOrderMethod_MallHomeCulture:
                if (mHeaderView != null && mHeaderView.getVisibility() == View.GONE) {
                    mHeaderView.setVisibility(View.VISIBLE);
                }

                // Clearing first means a key absent from this reply leaves its section null, not
                // filled with the previous refresh's array.
                clearData();

                if (obj instanceof JSONObject) {
                    mDataObj = (JSONObject) obj;

                    if (mDataObj.has("banner")) {
                        mBannerList = mDataObj.optJSONArray("banner");
                    }

                    if (mDataObj.has("module")) {
                        mModuleList = mDataObj.optJSONArray("module");
                    }

                    if (mDataObj.has("HotShopList")) {
                        mFineShopList = mDataObj.optJSONArray("HotShopList");
                    }

                    if (mDataObj.has("CustomGoodsList")) {
                        mGoodsList = mDataObj.optJSONArray("CustomGoodsList");
                    }

                    if (mDataObj.has("goodType")) {
                        mGoodsType = mDataObj.optJSONArray("goodType");
                    }
                }

                // The cart badge is refreshed after every successful load as well as in onResume.
                setShopCarNum();

                if (mHeaderView != null) {
                    // Any of these arrays may be null when its key was missing or the result was
                    // not a JSONObject.
                    mHeaderView.setBannerList(mBannerList, mGoodsType);
                    mHeaderView.setModuleViewData(mModuleList);
                    mHeaderView.setFineShopViewData(mFineShopList);
                    mHeaderView.setCulturalViewData(mGoodsList);
                }
                break;
            default:
                break;
        }
    }

    private void clearData() {
        mBannerList = null;
        mModuleList = null;
        mFineShopList = null;
        mGoodsList = null;
        mGoodsType = null;
    }
}
