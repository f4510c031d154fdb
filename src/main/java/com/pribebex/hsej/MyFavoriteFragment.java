/*
 * Pages favorites of one resource type and shows them with optional check boxes. The first refresh
 * starts in onCreate, and refresh or load-more builds a FavoriteListFavorites request.
 * taskFinished either replaces the data with page 1 or appends the next page. In edit mode, a row
 * tap toggles its id in mIdMap, which the host activity shares through setIdMap and uses for
 * deletion. refreshCurrentPage then clears the selection and reloads.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.phaset.PageListViewPullFragment;
import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 我的收藏中的一个标签页：按资源类型分页列出收藏（FavoriteListFavorites）。编辑模式下每行有勾选框，
 * 勾选的资源 id 记在 MyFavoriteActivity 给的集合里，由它删除（FavoriteApply）后调用 refreshCurrentPage。
 */
public class MyFavoriteFragment extends PageListViewPullFragment {
    /** 标签位置对应的资源类型，与 MyFavoriteActivity.OnDeleteClick 的相同 */
    private static final String[] TYPES = {"4", "3", "2", "9", "8", "16", "15"};
    /**
     * Also decides the end of the list: a page shorter than this is treated as the last.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Index into TYPES; it must be 0 to 6 or request() throws.
     */
    private int mType;
    /**
     * Maps a checked resource id to its name; setIdMap replaces it with the host's map so both
     * sides see the same selections.
     */
    private HashMap<String, String> mIdMap = new HashMap<String, String>();
    private boolean mIsCompile;

    public void setType(int type) {
        mType = type;
    }

    public void setIdMap(HashMap<String, String> idMap) {
        mIdMap = idMap;
    }

    public void setIsCompile(boolean isCompile) {
        mIsCompile = isCompile;
    }

    /** 进入或退出编辑模式 */
    public void notifyChange(boolean isCompile) {
        // Only redraws the rows; the checked ids are kept when leaving edit mode.
        mIsCompile = isCompile;
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /** 删除之后：勾选清空，从第一页重新加载 */
    public void refreshCurrentPage() {
        // Clears the shared map, so the host's selection is emptied too.
        mIdMap.clear();
        if (mListView != null) {
            mListView.startRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes mListView already exists once the base onCreate returns.
        mListView.startRefresh();
    }

    @Override
    protected boolean loadMore() {
        return true;
    }

    @Override
    public void getHeaderView() {
    }

    @Override
    public void getAdapter() {
        mListAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                // mDataList is null until the first successful response.
                return mDataList == null ? 0 : mDataList.length();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.listcell_myfavorite, null);
                }
                JSONObject item = mDataList.optJSONObject(position);
                ((TextView) convertView.findViewById(R.id.textview_title)).setText(item.optString("name"));
                ImageLoader.getInstance().displayImage(item.optString("image"),
                        (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                CheckBox check = (CheckBox) convertView.findViewById(R.id.favorite_check);
                check.setVisibility(mIsCompile ? View.VISIBLE : View.GONE);
                // Recycled rows are re-checked from the map each time, so check marks follow ids,
                // not row positions.
                check.setChecked(mIdMap.containsKey(item.optString("id")));
                return convertView;
            }
        };
    }

    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // 第一行数据在列表自带的刷新头之后
        JSONObject item = mDataList == null ? null : mDataList.optJSONObject(position - 1);
        if (!mIsCompile || item == null) {
            return;
        }
        String resourceId = item.optString("id");
        // Toggles the row: when remove finds nothing, the id is added with its name; a second tap
        // removes it.
        if (mIdMap.remove(resourceId) == null) {
            mIdMap.put(resourceId, item.optString("name"));
        }
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnRefreshListener() {
        // A refresh always restarts at page 1 and replaces the list.
        mPageNo = 1;
        request();
    }

    @Override
    public void OnReMoreListener() {
        // The page number advances before the reply and is rolled back on failure.
        mPageNo++;
        mIsReadMore = true;
        request();
    }

    private void request() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // For example, mType 2 with page 3 requests resourceType "2", pageNo 3, pageSize 20.
        params.put("resourceType", TYPES[mType]);
        params.put("pageNo", mPageNo);
        params.put("pageSize", PAGE_SIZE);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteListFavorites, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        // Ends the refresh indicator whether or not the request worked.
        mListView.complete();
        // The flag is cleared before any early return so the next reply is not taken for a
        // load-more.
        boolean readMore = mIsReadMore;
        mIsReadMore = false;
        if (errorHandle(result) || !(result instanceof JSONObject)) {
            if (readMore) {
                // Undoes the increment, so the next load-more asks for the same page again.
                mPageNo--;
            }
            return;
        }
        JSONArray items = ((JSONObject) result).optJSONArray("items");
        // A reply without "items" becomes an empty page, which also marks the list as ended.
        items = items == null ? new JSONArray() : items;
        // For example, 13 items passes true because 13 < 20, while a full 20 passes false.
        mListView.loadMoreComplete(items.length() < PAGE_SIZE);
        // If no earlier list exists, a load-more reply is stored as the whole list.
        if (readMore && mDataList != null) {
            for (int i = 0; i < items.length(); i++) {
                mDataList.put(items.opt(i));
            }
        } else {
            mDataList = items;
        }
        mListAdapter.notifyDataSetChanged();
    }
}
