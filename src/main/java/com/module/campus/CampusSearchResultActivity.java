/*
 * Shows search results for a key passed in the "searchKey" extra, searching once on creation and
 * again each time a new key is submitted from the keyboard. Every successful result replaces the
 * shown list. Each key submitted on this screen is stored under "SEARCH_HISTORY" as a JSON list,
 * newest first, holding at most 50 distinct entries.
 */
package com.module.campus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.adapter.CampusSearchResultAdapter;
import com.module.campus.entity.CampusSearchResultEntity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CampusSearchResultActivity extends BaseActivity {
    EditText etSearchContent;
    ImageView ivSearchContentDelete;
    TextView tvSearchContentCancel;
    RecyclerView rvSearchResult;
    private List<CampusSearchResultEntity.ItemsBeanX> mDataList = new ArrayList<>();
    private CampusSearchResultAdapter mAdapter;
    private String mSearchKey;

    /**
     * The extra must be a non-null string, because init calls length() on it to place the cursor.
     */
    public static void StartAct(Context context, String searchKey) {
        Intent intent = new Intent(context, CampusSearchResultActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_search_result);
        // Binding has to run before initListener and init, which both use the bound views.
        ButterKnife.bind(this);
        initListener();
        init();

    }

    private void init() {
        StatusBarUtil.setColor(this, mContext.getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
        getNavibar().setVisibility(View.GONE);
        mSearchKey = getIntent().getStringExtra("searchKey");
        etSearchContent.setText(mSearchKey);
        // Puts the cursor after the last character of the restored key.
        etSearchContent.setSelection(mSearchKey.length());
        Utils.removeSoftKeyboard(this);

        mAdapter = new CampusSearchResultAdapter(mContext, mDataList);
        // The adapter is given the key here and again on each new submitted search.
        mAdapter.setSearchKey(mSearchKey);
        rvSearchResult.setAdapter(mAdapter);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        search();
    }

    private void initListener() {
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions return false so that
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etSearchContent.getText().toString().trim();
                    // Input that is empty after trimming shows a toast and starts no search, but
                    // the action still counts as handled.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.toastS("搜索不能为空");
                    } else {
                        Utils.removeSoftKeyboard(CampusSearchResultActivity.this);
                        mSearchKey = content;
                        mAdapter.setSearchKey(mSearchKey);
                        // Only keys submitted here are saved, not the key that opened the screen.
                        saveSearchHistory(content);
                        search();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search_content_delete) {
            etSearchContent.setText("");
        } else if (view.getId() == R.id.tv_search_content_cancel) {
            Utils.removeSoftKeyboard(this);
            this.onBackPressed();
        }
    }

    private void saveSearchHistory(String content) {
        if (!TextUtils.isEmpty(content)) {
            // If the stored JSON yields null, the history starts as an empty list.
            List<String> searchHistoryList = JsonUtil.fromJson(PreferencesUtils.getString("SEARCH_HISTORY"), new TypeToken<List<String>>() {
            });
            if (searchHistoryList == null) {
                searchHistoryList = new ArrayList<>();
            }
            // A duplicate key leaves the history unchanged and is not moved to the front.
            if (!searchHistoryList.contains(content)) {
                // At exactly 50 entries the last, oldest one is dropped before the new key goes in
                // front. For example, 50 entries lose index 49, then index 0 is inserted, so 50
                // remain.
                if (searchHistoryList.size() == 50) {
                    searchHistoryList.remove(searchHistoryList.size() - 1);
                }
                searchHistoryList.add(0, content);
                String searchHistoryJson = JsonUtil.toJson(searchHistoryList);
                PreferencesUtils.putString("SEARCH_HISTORY", searchHistoryJson);
            }
        }
    }


    private void search() {
        // Parameters are built from the current mSearchKey, so it must be set before each call.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SearchSearch, DataLoader.getInstance().getSearchAllParams(mSearchKey), this);
    }


    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
        super.taskFinished(taskType, result, isHistory);
        // Null results and Error results stop here before the switch. For an Error, its message is
        // shown as a short toast.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (taskType) {
            case TaskOrMethod_SearchSearch: {
                if (result instanceof JSONObject) {
                    CampusSearchResultEntity campusSearchResultEntity = JsonUtil.GsonToBean(result.toString(), CampusSearchResultEntity.class);
                    // Old results are removed so that each successful search replaces the list
                    // instead of extending it.
                    if (Utils.isNotEmpty(mDataList)) {
                        mDataList.clear();
                    }
                    mDataList.addAll(campusSearchResultEntity.getItems());
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }

}
