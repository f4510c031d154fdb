/*
 * Shows a paged list of home-page entries in a swipe-refresh list and passes the response's banner
 * data to an optional listener. initView and initData prepare the view and start a refresh.
 * loadData then requests the page given by mPageNo, and taskFinished parses the result into
 * mItems. mItems is the list shared with the SquareAdapter built in getAdapter. A tapped item has
 * its read count raised locally before it is opened and its row redrawn.
 */
package com.module.classmate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.classmate.adapter.SquareAdapter;
import com.module.classmate.bean.StumessageGetHomePageEntity;
import com.module.classmate.interfaces.OnBannerChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣广场
 */
public class HobbySquareFragment extends SwipeRecyclerFragment {

    /**
     * The same list instance is handed to SquareAdapter, so it is only changed in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<StumessageGetHomePageEntity.Items> mItems = new ArrayList<>();
    private OnBannerChangeListener mOnBannerChangeListener;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBackgroundWhite();
        addLoadMoreView();
    }

    @Override
    protected void initData() {
        super.initData();
        startRefresh();
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new SquareAdapter(mActivity, mItems);
    }

    @Override
    protected void loadData(HashMap<String, Object> paramsMap) {
        // The paramsMap argument is not used; the request parameters come from DataLoader built
        // from mPageNo alone.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_StumessageGetHomePage, DataLoader.getInstance().getStumessageParams(mPageNo), this);
    }

    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {
        StumessageGetHomePageEntity.Items item = mItems.get(position);
        if (item == null) return;
        // The read count changes only in memory. notifyItemChanged below redraws just this row, so
        // the new count shows without reloading the page.
        item.setPageView(item.getPageView() + 1);//本地模拟阅读

        try {
            // The item is turned into JSON text and parsed back into a JSONObject for
            // openResource. If parsing throws, the error is only printed and the row is still
            // refreshed.
            DataLoader.getInstance().openResource(mActivity, item.getOwnerResource(), new JSONObject(JsonUtil.toJson(item)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
        super.taskFinished(taskType, result, isHistory);
        switch (taskType) {
            case TaskOrMethod_StumessageGetHomePage:
                // Loading ends before the type check, so a non-JSONObject result still ends
                // loading and leaves the list as it was.
                swipeRecyclerView.finishLoad(true);
                if (result instanceof JSONObject) {
                    StumessageGetHomePageEntity entity = JsonUtil.GsonToBean(result.toString(), StumessageGetHomePageEntity.class);
                    List<StumessageGetHomePageEntity.Items> list = entity.getItems();

                    // Page 1 means a refresh, so old rows are dropped even when the new list is
                    // empty. Later pages append to what is already there.
                    if (mPageNo == 1) mItems.clear();
                    if (Utils.isNotEmpty(list)) mItems.addAll(list);
                    // noMoreData is called when Utils.isNotMoreData judges the returned list
                    // against 20.
                    if (Utils.isNotMoreData(list, 20)) noMoreData();

                    mAdapter.notifyDataSetChanged();

                    List<StumessageGetHomePageEntity.Banner> bannerList = entity.getBanner();
                    // The banner list is forwarded after every successful page, not only page 1.
                    // Nothing happens when no listener was set, and a null or empty banner list
                    // calls setNullList instead.
                    if (mOnBannerChangeListener != null) {
                        if (Utils.isNotEmpty(bannerList)) {
                            mOnBannerChangeListener.setBannerList(bannerList);
                        } else {
                            mOnBannerChangeListener.setNullList();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnBannerChangeListener(OnBannerChangeListener onBannerChangeListener) {
        mOnBannerChangeListener = onBannerChangeListener;
    }
}
