/*
 * Shows a paged, pull-to-refresh list of campus services fetched through DataLoader and, in add
 * mode, lets the user tick services on and off. A refresh asks for page 1 and replaces the rows,
 * while a load-more asks for the next page and appends to them. Both requests come back through
 * taskFinished, which sets the page count right, stores the rows and redraws. Tick state lives in
 * mIdMap, which is shared with the host activity and reported back after each tap. mTypeId and
 * mIsTypeAdd are read whenever a request is built, so they should be set before the first refresh.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolyardServiceMoreFragment extends BaseFragment {
    private PullToRefreshListView mListView;
    private ContentAdapter mListViewAdapter;
    private int mCurrentPage = 1; //当前页号，第一页从1开始
    private boolean mIsReadMore = false; //是否读取更多
    private String mTypeId;
    /**
     * Every row loaded so far; it stays null until the first response with items, and getCount
     * then reports zero.
     */
    private JSONArray mDataArr;
    private boolean mIsTypeAdd = false; //是否是在添加分类状态
    /**
     * Maps a service id to whether it is ticked. setIdMap keeps the caller's reference, so ticks
     * changed here show in the host's map too.
     */
    private HashMap<String, Boolean> mIdMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListView looks up its views in mMainLayout, so the layout must be inflated first.
        mMainLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(
                R.layout.fragment_schoolyardservice_more, null);
        initListView();
    }

    public void setTypeId(String id) {
        mTypeId = id;
    }

    public void setIsTypeAdd(boolean isTypeAdd) {
        mIsTypeAdd = isTypeAdd;
    }

    public void setIdMap(HashMap<String, Boolean> idMap) {
        mIdMap = idMap;
    }

    private void initListView() {
        mListView = (PullToRefreshListView) mMainLayout
                .findViewById(R.id.pullto_listview);
        mListViewAdapter = new ContentAdapter() {

            @Override
            public int getCount() {
                // A null or empty array both give zero rows.
                return mDataArr != null && mDataArr.length() > 0 ? mDataArr.length() : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(mActivity,
                            R.layout.listcell_schoolyardservice_more, null);
                    // Each recycled cell gets a fixed 80dp height, so rows keep one size whatever
                    // their text.
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            Utils.dipToPixels(mActivity, 80));
                    convertView.setLayoutParams(layoutParams);
                }

                // Here the position is used directly as the index into mDataArr, unlike in
                // onItemClick, and a missing index leaves the cell as it was.
                JSONObject obj = mDataArr.optJSONObject(position);
                if (obj !=null) {
                    TextView cTextView = (TextView) convertView.findViewById(R.id.textview_title);
                    cTextView.setText(obj.optString("name"));
                    cTextView = (TextView) convertView.findViewById(R.id.textview_desc);
                    cTextView.setText(obj.optString("description"));
                    ImageLoader.getInstance().displayImage(obj.optString("image"), (ImageView) convertView.findViewById(R.id.imageview),
                            ImageLoaderConfigs.displayImageOptionsBg);
                    // The tick icon exists only in add mode; outside it no tick drawable is set at
                    // all.
                    convertView.findViewById(R.id.ico).setVisibility(
                            mIsTypeAdd ? View.VISIBLE : View.GONE
                    );
                    if (mIsTypeAdd && mIdMap != null) {
                        // Unless favoriteStatus is present and "0", a row is ticked only when
                        // mIdMap holds true for its id.
                        if (!obj.has("favoriteStatus") || !obj.optString("favoriteStatus").equalsIgnoreCase("0")) {
                            if (mIdMap.containsKey(obj.optString("id")) && mIdMap.get(obj.optString("id"))) {
                                convertView.findViewById(R.id.ico).setBackgroundResource(R.drawable.list_option_tick);
                            } else {
                                convertView.findViewById(R.id.ico).setBackgroundResource(R.drawable.list_option_no);
                            }
                        } else {
                            // With favoriteStatus "0", the first drawing of a row records its id
                            // as true, so drawing alone seeds the shared map. After that the
                            // stored value decides, which lets a tap untick it.
                            if (!mIdMap.containsKey(obj.optString("id"))) {
                                mIdMap.put(obj.optString("id"), true);
                                convertView.findViewById(R.id.ico).setBackgroundResource(R.drawable.list_option_tick);
                            } else {
                                if (mIdMap.get(obj.optString("id"))) {
                                    convertView.findViewById(R.id.ico).setBackgroundResource(R.drawable.list_option_tick);
                                } else {
                                    convertView.findViewById(R.id.ico).setBackgroundResource(R.drawable.list_option_no);
                                }
                            }
                        }
                    }
                }
                return convertView;
            }

        };
        // Refresh, load-more and item tap all read and change the same fields the adapter draws
        // from.
        mListView.setAdapter(mListViewAdapter);
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh always starts over at page 1 and clears the load-more flag, so
                // taskFinished replaces the rows instead of appending.
                mCurrentPage = 1;
                mIsReadMore = false;
                HashMap<String, Object> arHashMap = new HashMap<String, Object>();
                arHashMap.put("pageNo", mCurrentPage);
                arHashMap.put("pageSize", 20);
                arHashMap.put("typeId", mTypeId);
                // A refresh always sends contains "1", while load-more sends "0" when in add mode.
                arHashMap.put("contains", "1");
                DataLoader.getInstance()
                        .startTaskForResult(TaskType.TaskOrMethod_CampusListServers,
                                arHashMap, SchoolyardServiceMoreFragment.this);
            }
        });
        mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {

            @Override
            public void onRemore() {
                // The page is raised before the request. taskFinished lowers it again if the load
                // fails or returns no items, so a page is never skipped.
                mCurrentPage++;
                mIsReadMore = true;
                HashMap<String, Object> arHashMap = new HashMap<String, Object>();
                arHashMap.put("pageNo", mCurrentPage );
                arHashMap.put("pageSize", 20);
                arHashMap.put("typeId", mTypeId);
                arHashMap.put("contains", mIsTypeAdd ? "0" : "1");
                DataLoader.getInstance()
                        .startTaskForResult(TaskType.TaskOrMethod_CampusListServers,
                                arHashMap, SchoolyardServiceMoreFragment.this);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of mDataArr indexes: a tap at position 1 reads
                // index 0, and position 0 finds no object and is ignored.
                JSONObject obj = mDataArr.optJSONObject(position - 1);
                if (obj !=null) {
                    if (!mIsTypeAdd) {
                        DataLoader.getInstance().openNativeOrThirdWeb(mActivity, obj, false);
                    } else {
                        // If no map was passed in, a new one is made here and the host does not
                        // hold a reference to it.
                        if (mIdMap == null) mIdMap = new HashMap<>();
                        // The tap toggles the id's tick: a missing id becomes true, true becomes
                        // false, and false becomes true.
                        if (mIdMap.containsKey(obj.optString("id"))) {
                            if (mIdMap.get(obj.optString("id"))) {
                                mIdMap.put(obj.optString("id"), false);
                            } else {
                                mIdMap.put(obj.optString("id"), true);
                            }
                        } else {
                            mIdMap.put(obj.optString("id"), true);
                        }
                        // The host must be a SchoolyardServiceAddActivity, or this cast throws
                        // ClassCastException.
                        mListViewAdapter.notifyDataSetChanged();
                        ((SchoolyardServiceAddActivity)mActivity).changeIdMap();
                    }
                }
            }
        });
        // The first load is started as soon as the list is built, inside onCreate.
        mListView.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn so the ticks follow what mIdMap holds now.
        if (mListViewAdapter !=null) mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void taskFinished(TaskType task, Object result, boolean isHistory) {
        super.taskFinished(task, result, isHistory);
        if (mListView != null) {
            // complete runs on every outcome, including errors and null results.
            mListView.complete();
        }
        if ((result == null || result instanceof Error) && mIsReadMore) {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            mIsReadMore = false;
            mCurrentPage--;
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            // Any exception from building or showing the toast is caught and dropped, and the
            // method then returns.
            try {
                Toast.makeText(mActivity, ((Error) result).getMessage(),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            return;
        }
        switch (task) {
            case TaskOrMethod_CampusListServers:
                if (result instanceof JSONObject) {
                    JSONObject ResultObject = (JSONObject) result;
                    if (ResultObject.has("items")) {
                        JSONArray tArray = ResultObject.optJSONArray("items");
                        // Passes true when items is null or has fewer than 10 entries. For
                        // example, 7 items give true and 20 give false.
                        mListView.loadMoreComplete(tArray == null || tArray.length() < 10);
                        if (mIsReadMore) {
                            mIsReadMore = false;
                            // An empty load-more page gives its number back. If page 3 comes back
                            // empty, mCurrentPage returns to 2 and the next load-more asks for 3
                            // again.
                            if (tArray == null || tArray.length() == 0) mCurrentPage--;
                            // Load-more appends the new page after the rows already held.
                            mDataArr = DataLoader.getInstance().joinJSONArray(mDataArr, tArray);
                        } else {
                            // A refresh replaces every row. A null items array sets mDataArr to
                            // null, and the list then shows nothing.
                            mDataArr = tArray;
                        }
                    }
                }
                // The redraw runs even when the result had no items key, leaving the old rows in
                // place.
                if (mListViewAdapter !=null) mListViewAdapter.notifyDataSetChanged();
                break;
        }
    }


}
