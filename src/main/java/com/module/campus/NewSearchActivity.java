/*
 * Runs a search screen that keeps a separate history list in preferences for each search type,
 * shows it as wrapping entries, and hands each query to a result screen. The "searchType" extra is
 * both the preferences key for the history and the switch that picks the destination in search,
 * while "shopId" narrows a store search to one shop's goods. onCreate reads both extras before
 * init builds the adapter over historyList, and init must run before initListener, which attaches
 * a listener to that adapter. onResume reloads the list from preferences each time the screen
 * shows, so terms stored by saveSearchHistory appear once the user comes back from a result
 * screen.
 */
package com.module.campus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.priledor.AlertDialog2;
import com.module.campus.adapter.CampusSearchAdapter;
import com.module.life.LifeStoreGoodsListActivity;
import com.module.life.SearchShopAndGoodsActivity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class NewSearchActivity extends BaseActivity {

    EditText etSearchContent;
    ImageView ivSearchContentDelete;
    TextView tvSearchContentCancel;
    FrameLayout flSearchContentClearHistory;
    RecyclerView rvSearchHistory;
    ListEmptyView emptyViewSearch;
    /**
     * The default is replaced in onCreate by the "searchType" extra, and the resulting value
     * serves as both the preferences key and the routing key in search.
     */
    private String history = "SEARCH_HISTORY";
    private CampusSearchAdapter mCampusSearchAdapter;
    /**
     * This list instance is handed to the adapter, so the code changes it in place with clear and
     * addAll and then notifies the adapter, rather than assigning a new list.
     */
    private List<String> historyList = new ArrayList<>();
    private String mShopId;

    /**
     * A type of "SEARCH_HISTORY" leads to the campus result screen. Any other type leads to the
     * shop and goods search, and its history is stored under that type.
     */
    public static void startAct(Context context, String type) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        intent.putExtra("searchType", type);
        context.startActivity(intent);
    }

    /**
     * The fixed "SEARCH_STORE_HISTORY" key gives store searches their own history, and a non-empty
     * shopId makes search open that shop's goods list.
     */
    public static void startActForShopGoods(Context context, String shopId) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("searchType", "SEARCH_STORE_HISTORY");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        ButterKnife.bind(this);
        // Both extras must be read before any history is loaded or saved, because every read and
        // write of preferences uses history as its key.
        history = getIntent().getStringExtra("searchType");
        mShopId = getIntent().getStringExtra("shopId");
        // init creates mCampusSearchAdapter, and initListener sets a click listener on it, so
        // swapping these calls would dereference a null adapter.
        init();
        initListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mCampusSearchAdapter != null) {
            // A stored value that parses to null or to an empty list leaves historyList empty, and
            // the empty view is then shown.
            List<String> data = JsonUtil.fromJson(PreferencesUtils.getString(history), new TypeToken<List<String>>() {
            });
            // Clearing first keeps entries from being appended a second time each time the screen
            // resumes.
            historyList.clear();
            if (Utils.isNotEmpty(data)) {
                historyList.addAll(data);
            }
            mCampusSearchAdapter.notifyDataSetChanged();
            emptyViewSearch.setVisibility(Utils.isNotEmpty(historyList) ? View.GONE : View.VISIBLE);
        }
    }

    private void initListener() {
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. It returns true even when the
                // input is blank, and other actions return false so they keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed, so text made only of spaces is treated as empty and only
                    // shows a toast.
                    String s = etSearchContent.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.toastS("搜索不能为空");
                    } else {
                        //隐藏键盘
                        Utils.removeSoftKeyboard(NewSearchActivity.this);
                        // The term is saved before navigating. The on-screen list is not updated
                        // here and picks up the new term in onResume after the user returns.
                        saveSearchHistory(s);
                        search(s);
                    }
                    return true;
                }
                return false;
            }
        });
        mCampusSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a history entry searches again without saving it, so its position in the
                // list stays the same.
                search(historyList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * For example, history "SEARCH_HISTORY" opens CampusSearchResultActivity.
     * "SEARCH_STORE_HISTORY" with shopId "12" opens LifeStoreGoodsListActivity with extras
     * SearchResult and shopId "12". Any other type with no shopId opens SearchShopAndGoodsActivity
     * and passes the type along.
     */
    private void search(String searchKey) {
        if (TextUtils.equals(history, "SEARCH_HISTORY")) {
            CampusSearchResultActivity.StartAct(mContext, searchKey);
        } else {
            if (TextUtils.isEmpty(mShopId)) {
                SearchShopAndGoodsActivity.StartAct(mContext, searchKey, history);
            } else {
                Intent intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
                intent.putExtra("SearchResult", searchKey);
                intent.putExtra("shopId", mShopId);
                startActivity(intent);
            }

        }
    }

    /**
     * The binding class sends clicks from the delete, cancel and clear-history views here, and the
     * view id decides the action.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search_content_delete) {
            // Emptying the input leaves the stored history unchanged.
            etSearchContent.setText("");
        } else if (view.getId() == R.id.tv_search_content_cancel) {
            Utils.removeSoftKeyboard(this);
            onBackPressed();
        } else if (view.getId() == R.id.fl_search_content_clearHistory) {
            // The confirmation dialog is shown only when there is something to delete; otherwise a
            // toast reports that the history is empty.
            if (Utils.isNotEmpty(historyList)) {
                showClearHistoryPop();
            } else {
                ToastUtils.toastS(R.string.home_history_empty);
            }
        }
    }

    private void init() {
        //自动弹出键盘
        Utils.getSoftInput(etSearchContent);
        getNavibar().setVisibility(View.GONE);
        mCampusSearchAdapter = new CampusSearchAdapter(this, historyList);
        rvSearchHistory.setAdapter(mCampusSearchAdapter);
        // Entries are laid out in rows that wrap, start at the left edge and are centred
        // vertically within each row.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        rvSearchHistory.setLayoutManager(flexboxLayoutManager);
        emptyViewSearch.setPhotoWithHeightAndWidth(R.drawable.bg_empty_list, 124, 124);
        emptyViewSearch.setMsg(getString(R.string.home_search_tip));
        // The empty view's action button only brings the keyboard back up for a new search.
        emptyViewSearch.setTvNext(getString(R.string.home_try_to_search), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自动弹出键盘
                Utils.getSoftInput(etSearchContent);
            }
        });
    }

    private void showClearHistoryPop() {
        final AlertDialog2 dialog = new AlertDialog2(this);
        dialog.setMessage(getString(R.string.home_sure_delete_search_history));
        // Cancelling does nothing here, and only the confirm callback clears the history.
        dialog.setListener(new AlertDialog2.onClickListener() {
            @Override
            public void confirmClick(AlertDialog2 dialog) {
                clearAllStoreSearchHistory();
            }

            @Override
            public void cancelClick(AlertDialog2 dialog) {

            }
        });
        dialog.show();
    }


    private void clearAllStoreSearchHistory() {
        // The stored value and the in-memory list are both emptied, so a later onResume does not
        // bring the old entries back.
        PreferencesUtils.putString(history, "");
        historyList.clear();
        mCampusSearchAdapter.notifyDataSetChanged();
        emptyViewSearch.setVisibility(Utils.isNotEmpty(historyList) ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the history newest-first, with no duplicates and at most 50 entries. If a term is
     * already stored, nothing changes and it is not moved to the front. For example, with 50
     * entries and a new term "shoes", the last and oldest entry is removed, "shoes" is put at
     * index 0, and the size stays 50.
     */
    private void saveSearchHistory(String content) {
        if (TextUtils.isEmpty(content)) return;

        // A missing or unparsable stored value can give null, and that case is replaced with an
        // empty list below.
        List<String> searchHistory = JsonUtil.fromJson(PreferencesUtils.getString(history), new TypeToken<List<String>>() {
        });
        // 最多排列50个
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        if (!searchHistory.contains(content)) {
            if (searchHistory.size() == 50) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            searchHistory.add(0, content);
            PreferencesUtils.putString(history, JsonUtil.toJson(searchHistory));
        }

    }


}
