/*
 * Lists second-hand goods, lost items or job posts, chosen by the "nativeCode" extra. A single
 * refresh requests one page of up to 1000 rows with an empty keyword and replaces the list.
 * Load-more is off. A tap opens recruit details for code 3 and goods details for the others,
 * passing the code along. nativeCode() reads the intent on every call, so title, rows, clicks and
 * request all follow the same value.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二手市场 / 失物招领 / 招聘服务列表（HSStreetEasybuyView 的“更多”和这三项校园服务打开）。In no file: written
 * from its callers. The extra "nativeCode" (1 二手, the default; 2 失物; 3 招聘) picks the list, as in
 * SecondHandSearchActivity; the rows are the items that search finds with an empty key; a tap opens the
 * item's (or the job post's) details.
 */
public class SecondHandandLostActivity extends ListViewPullActivity {

    /**
     * Starts empty, so getCount is valid before the first reply and after a bad one.
     */
    private JSONArray mDataList = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any code other than 2 or 3 gets the second-hand title.
        setTitleText(getString(nativeCode() == 3 ? R.string.old_fl_recruit : nativeCode() == 2 ? R.string.old_fl_lost : R.string.secondary_market));
        // The first load starts here, after the base onCreate has built the list and its adapter.
        mListView.startRefresh();
    }

    private int nativeCode() {
        // Defaults to 1 when the extra is absent.
        return getIntent().getIntExtra("nativeCode", 1);
    }

    @Override
    public void getHeaderView() {
    }

    @Override
    protected boolean hasLoadMore() {
        // Read by the base onCreate; no load-more, since the single request already asks for up to
        // 1000 rows.
        return false;
    }

    @Override
    public void getAdapter() {
        mListAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                return mDataList.length();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(SecondHandandLostActivity.this).inflate(R.layout.fm_secend_handand_lost_item, parent, false);
                    // Hidden only when the view is first inflated; recycled rows keep them hidden.
                    convertView.findViewById(R.id.secend_handend_lost_item_edit).setVisibility(View.GONE);
                    convertView.findViewById(R.id.secend_handend_lost_item_s).setVisibility(View.GONE);
                }
                JSONObject data = mDataList.optJSONObject(position);
                JSONArray images = data.optJSONArray("images");
                // Only the first image's "path" is shown.
                if (images != null && images.length() > 0) {
                    ImageLoader.getInstance().displayImage(images.optJSONObject(0).optString("path"),
                            (ImageView) convertView.findViewById(R.id.secend_handend_lost_item_image), ImageLoaderConfigs.displayImageOptionsBg);
                } else {
                    // A null URI replaces a recycled row's old picture with the options' empty-URI
                    // image.
                    ImageLoader.getInstance().displayImage(null,
                            (ImageView) convertView.findViewById(R.id.secend_handend_lost_item_image), ImageLoaderConfigs.displayImageOptionsBg);
                }
                ((TextView) convertView.findViewById(R.id.secend_handend_lost_item_title)).setText(data.optString("name"));
                ((TextView) convertView.findViewById(R.id.secend_handend_lost_item_price)).setText(data.optString("price"));
                // The price label is shown only for second-hand goods.
                convertView.findViewById(R.id.textView3).setVisibility(nativeCode() == 1 ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
    }

    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the list position into a data index; header taps give
        // an index that optJSONObject turns into null.
        JSONObject data = mDataList.optJSONObject(position - mListView.getHeaderViewsCount());
        if (data != null && nativeCode() == 3) {
            // Job posts open the recruit details page with their "id".
            startActivity(new Intent(this, PublishRecruitDetailsActivity.class).putExtra("id", data.optString("id")));
        } else if (data != null) {
            startActivity(new Intent(this, SecondHandandLostDetailsActivity.class)
                    .putExtra("goodsid", data.optString("id")).putExtra("nativeCode", nativeCode()));
        }
    }

    @Override
    public void OnRefreshListener() {
        // An empty keyword, page 1 and size 1000; the type code is "21" for job posts and "17"
        // otherwise, followed by nativeCode as a string.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SecondHandSerach,
                DataLoader.getInstance().getSecondHandSearch("", 1, 1000, nativeCode() == 3 ? "21" : "17", String.valueOf(nativeCode())), this);
    }

    @Override
    public void OnRemoreListener() {
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean fromCache) {
        super.taskFinished(taskType, result, fromCache);
        // Stops the refresh indicator even for failed replies.
        mListView.complete();
        // On failure the previous rows stay on screen.
        if (errorHandle(result)) {
            return;
        }
        if (taskType == TaskType.TaskOrMethod_SecondHandSerach && result instanceof JSONObject) {
            // the rows come one level down: items[0].items
            JSONArray outer = ((JSONObject) result).optJSONArray("items");
            // A missing "items" array or empty first entry empties the list instead of keeping
            // stale rows.
            JSONObject page = outer == null ? null : outer.optJSONObject(0);
            mDataList = page == null || page.optJSONArray("items") == null ? new JSONArray() : page.optJSONArray("items");
            mListAdapter.notifyDataSetChanged();
        }
    }
}
