/*
 * Shows a pull-to-refresh, paged list of sign-in activities loaded through DataLoader, and lets
 * the user open the self-apply screen for those in progress. OnRefreshListener and
 * OnRemoreListener send the same task with a page number and size. taskFinished then either
 * replaces mDataList (refresh) or appends to it (load more), using mIsReadMore to tell which
 * request the response belongs to. The adapter reads rows straight from mDataList, so taskFinished
 * notifies it after each response. A failed load-more steps mPageNo back so the same page is
 * requested next time.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.ContentAdapter;
import com.pribebex.hsej.qualitycredit.QualitySelfApplyActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInListActivity extends ListViewPullActivity {
    /**
     * Rows from the server as JSON objects; null until the first response, and the adapter treats
     * null as zero rows.
     */
    private JSONArray mDataList;
    /**
     * One-based number of the most recently requested page.
     */
    private int mPageNo = 1;
    /**
     * Rows asked for per page; a response shorter than this tells the list view there is nothing
     * more to load.
     */
    private int mPageSize = 10;
    /**
     * True while a load-more request is outstanding, so taskFinished appends rather than replaces.
     */
    private boolean mIsReadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.credit_homepage_title);
        mListView.setBackgroundColor(getResources().getColor(R.color.store_detail));
        mListView.startRefresh();
    }

    @Override
    public void getHeaderView() {
    }

    @Override
    protected boolean hasLoadMore() {
        // Paging is always enabled here; whether more pages exist is reported for each response
        // through loadMoreComplete in taskFinished.
        return true;
    }

    @Override
    public void getAdapter() {
        mListAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                // Null or empty data gives zero rows.
                if (null != mDataList && mDataList.length() > 0) {
                    return mDataList.length();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Starts visible, and only status 2 keeps it that way; every other status hides
                // the sign button.
                int signBtnVisibile = View.VISIBLE; 
                // Inflates and caches a ViewHolder only for new rows; recycled rows reuse the
                // holder stored in their tag.
                if (convertView == null) {
                    convertView = View.inflate(SignInListActivity.this, R.layout.listcell_activity_sign, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // optJSONObject gives null for a missing or non-object entry, and then all binding
                // below is skipped.
                final JSONObject obj = mDataList.optJSONObject(position);
                if (null != obj) {
                    // startTime and endTime are read as longs, formatted by
                    // Utils.getQualityCreditTime, and fill the two placeholders of the period
                    // format string.
                    viewHolder.mTvPeriod.setText(String.format(getString(R.string.quality_credit_period),
                            Utils.getQualityCreditTime(SignInListActivity.this, obj.optLong("startTime")),
                            Utils.getQualityCreditTime(SignInListActivity.this, obj.optLong("endTime"))));
                    viewHolder.mTvTitle.setText(obj.optString("title"));
                    StringBuffer stringBuffer = new StringBuffer();
                    // Each count is built as HTML so the number after the label renders gray
                    // through Html.fromHtml, e.g. sum 30 becomes the label followed by <font
                    // color='#999999'>30</font>.
                    stringBuffer.append("总人数：").append("<font color='#999999'>")
                                .append(String.valueOf(obj.optInt("sum"))).append("</font>");
                    viewHolder.mTvTotalPeople.setText(Html.fromHtml(stringBuffer.toString()));
                    stringBuffer = new StringBuffer();
                    stringBuffer.append("已签到：").append("<font color='#999999'>")
                                .append(String.valueOf(obj.optInt("signNum"))).append("</font>");
                    viewHolder.mTvSignPeople.setText(Html.fromHtml(stringBuffer.toString()));

                    // Fallback label and gray color: statuses 1 and 3 replace the text but keep
                    // gray, status 2 changes both text and color, and any other code keeps this
                    // fallback.
                    String stateStr = "未开始";
                    int color = SignInListActivity.this.getResources().getColor(R.color.gray_999);

                    switch (obj.optInt("activityStatus")) {
                    case 1:
                        stateStr = SignInListActivity.this.getString(R.string.quality_credit_notstart);
                        signBtnVisibile = View.GONE;
                        break;
                    case 2:
                        stateStr = SignInListActivity.this.getString(R.string.quality_credit_processing);
                        color = SignInListActivity.this.getResources()
                                .getColor(R.color.quality_credit_processing_color);
                        break;
                    case 3:
                        stateStr = SignInListActivity.this.getString(R.string.quality_credit_over);
                        signBtnVisibile = View.GONE;
                        break;
                    default:
                        signBtnVisibile = View.GONE;
                        break;
                    }
                    viewHolder.mTvState.setText(stateStr);
                    viewHolder.mTvState.setTextColor(color);
                    viewHolder.mTvSign.setVisibility(signBtnVisibile);

                    // The listener is set again on every bind, so a recycled row opens the hdid of
                    // the item it currently shows, captured through the final obj.
                    viewHolder.mTvSign.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            QualitySelfApplyActivity.startTargetActivity(SignInListActivity.this, obj.optString("hdid"));
                        }
                    });
                }
                return convertView;
            }
        };
    }

    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void OnRefreshListener() {
        // A refresh restarts at page 1. mIsReadMore is cleared, so the response replaces the
        // whole list.
        mPageNo = 1;
        mIsReadMore = false;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", mPageNo);
        params.put("pageSize", mPageSize);

        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualitySignMananger, params,
                SignInListActivity.this);
    }

    @Override
    public void OnRemoreListener() {
        // The page is advanced before the request; taskFinished steps it back if the request
        // fails.
        mPageNo++;
        mIsReadMore = true;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNumber", mPageNo);
        params.put("pageSize", mPageSize);

        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualitySignMananger, params,
                SignInListActivity.this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isFromCache) {
        super.taskFinished(taskType, result, isFromCache);
        // Ends the refresh or load-more indicator for every outcome, before the result is checked.
        mListView.complete();
        // A failed load-more steps the page back, so the next one asks for that page again.
        if ((null == result || result instanceof Error) && mIsReadMore) {
            mIsReadMore = false;
            mPageNo--;
        }
        if (null == result) {
            return;
        }
        if (result instanceof Error) {
            // An Error still reaches the switch, where it is not a JSONObject, so the data stays
            // as it was and only the adapter is notified.
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        }
        switch (taskType) {
        case TaskOrMethod_QualitySignMananger:
            if (result instanceof JSONObject) {
                JSONObject object = (JSONObject) result;
                // A response without items leaves mDataList unchanged.
                if (object.has("items")) {
                    JSONArray jsonArray = object.optJSONArray("items");
                    // Passes true when the page is missing or short, e.g. 7 rows with page size
                    // 10, so the list stops offering load-more; exactly 10 rows leaves it enabled.
                    mListView.loadMoreComplete(jsonArray == null || jsonArray.length() < mPageSize);
                    if (mIsReadMore) {
                        mIsReadMore = false;
                        // joinJSONArray merges the new page onto the rows already shown.
                        mDataList = DataLoader.getInstance().joinJSONArray(mDataList, jsonArray);
                    } else {
                        // A refresh replaces the whole list with the first page.
                        mDataList = jsonArray;
                    }
                }
            }
            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Holds the row's text views so getView looks them up once per inflated row instead of on
     * every bind.
     */
    static class ViewHolder {
        public TextView mTvPeriod;
        public TextView mTvTitle;
        public TextView mTvState;
        public TextView mTvTotalPeople;
        public TextView mTvSignPeople;
        public TextView mTvSign;

        public ViewHolder(View view) {
            mTvPeriod = (TextView) view.findViewById(R.id.tv_period);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvState = (TextView) view.findViewById(R.id.tv_state);
            mTvTotalPeople = (TextView) view.findViewById(R.id.tv_total_people);
            mTvSignPeople = (TextView) view.findViewById(R.id.tv_sign_people);
            mTvSign = (TextView) view.findViewById(R.id.tv_sign);
        }

    }

}
