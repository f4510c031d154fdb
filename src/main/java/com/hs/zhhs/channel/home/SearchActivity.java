/*
 * Search entry screen: it shows stored search history as flexbox chips and sends a query to
 * SearchResultActivity, then closes. History is a JSON list of strings kept in preferences under
 * kHistoryKey. saveSearchHistory appends to it, onResume reloads it into historyList, which the
 * adapter shares, and the clear action empties both. The empty view is visible exactly when
 * historyList is empty after a reload or clear.
 */
package com.hs.zhhs.channel.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.adapter.SearchAdapter;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.databinding.ActivitySearchBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * The same list instance is given to SearchAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter sees changes after a notify.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Preference key for the history JSON, read in onResume and saveSearchHistory and blanked on
     * clear.
     */
    public final String kHistoryKey = "SEARCH_ALL";
    public ActivitySearchBinding mBinding;
    private EditText mSerarhText;
    private SearchAdapter mAdapter;

    public static void startAct(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivitySearchBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mSerarhText = findViewById(R.id.et_search_content);
        // Utils.getSoftInput is called on the field at start, and again from the empty view's
        // button.
        Utils.getSoftInput(mSerarhText);

        mAdapter = new SearchAdapter(this, historyList);
        mBinding.rvSearchHistory.setAdapter(mAdapter);

        // 设置flexbox布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Chips are laid out in rows from the start edge and centred vertically within each line.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.CENTER);
        mBinding.rvSearchHistory.setLayoutManager(layoutManager);

        // Empty state: an 80×80 image, a tip, and a button that goes back to the input field.
        mBinding.viewEmtpy.setPhotoWithHeightAndWidth(R.mipmap.no_data, 80, 80);
        mBinding.viewEmtpy.setMsg(getString(R.string.home_search_tip));
        mBinding.viewEmtpy.setTvNext(getString(R.string.home_try_to_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UIUtil.isFastDoubleClick()) {
                    Utils.getSoftInput(mSerarhText);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSerarhText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning true consumes it, and any other
                // action falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mSerarhText.getText().toString().trim();
                    // The text is trimmed first, so whitespace-only input counts as empty and is
                    // neither saved nor searched.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToastS("搜索不能为空");
                    } else {
                        // Saved before searching, because search finishes this activity.
                        saveSearchHistory(content);
                        search(content);
                    }
                    return true;
                }
                return false;
            }
        });
        //取消
        findViewById(R.id.tv_search_content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //输入框清空
        findViewById(R.id.iv_search_content_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSerarhText.setText("");
            }
        });
        mBinding.flSearchContentClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The confirmation appears only when there is something to clear.
                if (Utils.isNotEmpty(historyList)) {
                    showClearHistoryPop();// 弹出提示
                } else {
                    ToastUtils.showToastS(R.string.home_history_empty);
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!UIUtil.isFastDoubleClick()) {
                    // Tapping a chip searches its text without saving it again.
                    search(historyList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while mAdapter is null. Otherwise history is reloaded from preferences on each
        // resume, and a null or empty parse leaves the list empty and shows the empty view.
        if (mAdapter != null) {
            List<String> searchList = JsonUtil.fromJson(PreferencesUtils.
                    getString(kHistoryKey), new TypeToken<List<String>>() {});
            historyList.clear();
            if (Utils.isNotEmpty(searchList)) {
                historyList.addAll(searchList);
            }
            mAdapter.notifyDataSetChanged();
            mBinding.viewEmtpy.setVisibility(Utils.isNotEmpty(historyList) ? View.GONE : View.VISIBLE);
        }
    }

    private void search(String keyword) {
        // Passes the keyword to the results screen and finishes this one, so going back skips the
        // search screen.
        SearchResultActivity.startAct(this, keyword);
        finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * 提示框
     */
    private void showClearHistoryPop() {
        new AlertDialog.Builder(this)// 生成对话框
                .setTitle("提示")
                .setContent(getString(R.string.home_sure_delete_search_history))
                .setOption("取消", null)
                .setOption("确定", new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog) {
                        clearAllStoreSearchHistory();// 清空
                    }
                })
                .builder()
                .show();
    }

    /**
     * 清除搜索内容
     */
    private void clearAllStoreSearchHistory() {
        // Clears both stored and in-memory history, then refreshes the list; the empty view always
        // ends up visible.
        PreferencesUtils.putString(kHistoryKey, "");
        historyList.clear();
        mAdapter.notifyDataSetChanged();
        mBinding.viewEmtpy.setVisibility(Utils.isNotEmpty(historyList) ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存搜索的内容
     *
     * @param searchContent
     */
    private void saveSearchHistory(String searchContent) {
        // Read-modify-write: parses the stored JSON (null becomes a new list), appends, then
        // writes it back; repeats are kept and no cap applies, so searching "a" twice stores
        // ["a","a"].
        if (!TextUtils.isEmpty(searchContent)) {
            //如果之前已经有搜索结果，拿出来增加新的，没有直接全新创建
            List<String> searchList = JsonUtil.fromJson(PreferencesUtils.
                    getString(kHistoryKey), new TypeToken<List<String>>() {});
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            searchList.add(searchContent);
            PreferencesUtils.putString(kHistoryKey, JsonUtil.toJson(searchList));
        }
    }
}
