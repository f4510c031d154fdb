/*
 * Shows a single-page list of the user's submitted items on top of PageListViewPullFragment.
 * OnRefreshListener asks CommonWorkListMyCommonWork for mType. taskFinished replaces mDataList
 * with the reply's items and redraws, and the adapter binds each JSON object to one row. Paging is
 * off, onResume starts a refresh, and a tap opens UniOfficesActivity with the item's id.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.PageListViewPullFragment;
import com.util.ContentAdapter;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 我的办理的一个标签页：type 1 为办理中（审核中、待支付），2 为已办结（审核通过、审核不通过）。
 * 每次显示时从 CommonWorkListMyCommonWork 取本人提交的事项；点一项打开它的统一业务办理页。
 */
public class MyUniOfficesFragment extends PageListViewPullFragment {

    /**
     * Sent as the "type" parameter. setType must run before the first refresh for the page to show
     * anything other than type 1.
     */
    int mType = 1;

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected boolean loadMore() {
        // No further pages are requested; OnReMoreListener is left empty to match.
        return false;
    }

    /**
     * No header view is added to this list.
     */
    @Override
    public void getHeaderView() {
    }

    @Override
    public void getAdapter() {
        mListAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                // A null list, either before the first reply or when the reply has no items, shows
                // zero rows.
                return mDataList == null ? 0 : mDataList.length();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are; every field is rebound below, so no stale
                // data stays.
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.itemcell_myunioffices_list, null);
                }
                JSONObject obj = mDataList.optJSONObject(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(obj.optString("name"));
                ((TextView) convertView.findViewById(R.id.tv_status)).setText(getStatusText(obj.optInt("auditStatus")));
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                        String.format(getString(R.string.unioffices_submit_time), obj.optString("submitTime")));
                // Loads the image asynchronously with the rounded service display options.
                ImageLoader.getInstance().displayImage(obj.optString("image"),
                        (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsRoundServices);
                return convertView;
            }
        };
    }

    /**
     * 0 审核中，1 审核不通过，2 待支付，3 审核通过
     */
    private int getStatusText(int auditStatus) {
        // Any status other than 1, 2 or 3, including 0, falls to unioffices_auditStatus_4.
        switch (auditStatus) {
            case 1:
                return R.string.unioffices_auditStatus_1;
            case 2:
                return R.string.unioffices_wait_pay;
            case 3:
                return R.string.unioffices_auditStatus_6;
            default:
                return R.string.unioffices_auditStatus_4;
        }
    }

    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so those are subtracted before indexing mDataList.
        // The bounds check drops taps on headers and on rows that no longer exist.
        int index = position - mListView.getHeaderViewsCount();
        if (mDataList == null || index < 0 || index >= mDataList.length()) {
            return;
        }
        Intent intent = new Intent(mActivity, UniOfficesActivity.class);
        intent.putExtra("id", mDataList.optJSONObject(index).optString("id"));
        startActivity(intent);
    }

    @Override
    public void OnRefreshListener() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", mType);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonWorkListMyCommonWork, params, this);
    }

    @Override
    public void OnReMoreListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is requested again each time the
        // fragment comes back to the foreground.
        mListView.startRefresh();
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        // Ends the refresh indicator before the error check, so it stops on failures too.
        mListView.complete();
        // On error the previous rows stay.
        if (errorHandle(result)) {
            return;
        }
        // The whole list is replaced, not appended. A reply without items leaves null and zero
        // rows.
        mDataList = ((JSONObject) result).optJSONArray("items");
        mListAdapter.notifyDataSetChanged();
    }
}
