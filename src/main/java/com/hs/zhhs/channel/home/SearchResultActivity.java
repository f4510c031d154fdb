/*
 * Shows search results for a keyword passed in the launch intent, and lets the user search again.
 * initView reads the keyword, puts it in the edit box and hands it to the group adapter. initData
 * then runs the first search. Pressing the keyboard's search action runs another search and stores
 * the keyword in a saved history. Each search is an asynchronous request whose callbacks show a
 * progress dialog, then refill the shared item list with a services group followed by a news group
 * and refresh the adapter. mSearchKey holds the current keyword for the request, the adapter's
 * highlighting and the history.
 */
package com.hs.zhhs.channel.home;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.reflect.TypeToken;
import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.adapter.SearchGroupAdapter;
import com.hs.zhhs.channel.home.entity.ResultEntity;
import com.hs.zhhs.channel.home.entity.SearchResultEntity;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.SoftInputUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.databinding.ActivitySearchResultBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity {

    /**
     * Launches the screen with the keyword in the "searchKey" extra; the new-task flag lets a
     * context that is not an activity start it.
     */
    public static void startAct(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("searchKey", searchKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private ActivitySearchResultBinding mBinding;

    private EditText mEditText;
    private String mSearchKey;
    private SearchResultEntity mResult;
    /**
     * This list is shared by reference with the adapter, so it is cleared and refilled in place
     * and the adapter sees each new result without being replaced.
     */
    private List<ResultEntity> mItems = new ArrayList<>();
    private SearchGroupAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivitySearchResultBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initView() {

        mSearchKey = getIntent().getStringExtra("searchKey");
        mEditText = findViewById(R.id.et_search_content);
        mEditText.setText(mSearchKey);
        // Puts the cursor after the prefilled keyword, e.g. after the sixth character for a
        // six-character key.
        mEditText.setSelection(mSearchKey.length());

        mAdapter = new SearchGroupAdapter(this, mItems);
        // The adapter keeps its own copy of the keyword for highlighting, so it must be updated
        // whenever mSearchKey changes and before a new result is bound.
        mAdapter.setSearchKey(mSearchKey);
        mBinding.rcList.setAdapter(mAdapter);
        mBinding.rcList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_search_content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_search_content_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchKey = "";
                mEditText.setText("");
            }
        });

        mEditText.addTextChangedListener(mTextSwitcher);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed, so input made only of spaces becomes empty and
                    // search() rejects it with a toast; the adapter gets the key before the
                    // request so the next result is highlighted with it.
                    mSearchKey = v.getText().toString().trim();
                    mAdapter.setSearchKey(mSearchKey);
                    search();
                    // History is written as soon as the request starts, whatever its outcome;
                    // empty keys are skipped inside saveSearchHistory.
                    saveSearchHistory(mSearchKey);
                }
                // Returning false leaves the event unconsumed, so the widget's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Appends the keyword to a JSON list of strings stored in preferences under "SEARCH_ALL". A
     * repeated keyword is added again rather than moved, and a stored value that parses to null
     * starts a new list.
     */
    private void saveSearchHistory(String key) {
        if (!TextUtils.isEmpty(key)) {
            String json = PreferencesUtils.getString("SEARCH_ALL");
            List<String> searches = JsonUtil.fromJson(json, new TypeToken<List<String>>(){});
            if (searches == null) searches = new ArrayList<>();
            searches.add(key);
            PreferencesUtils.putString("SEARCH_ALL", JsonUtil.toJson(searches));
        }
    }

    @Override
    protected void initData() {
        // The first search uses the keyword from the intent, so initView must already have set
        // mSearchKey.
        search();
    }

    private final TextWatcher mTextSwitcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mEditText.getEditableText().length();
        }
    };

    private void search() {
        SoftInputUtils.hideSoftInput(mEditText);

        // An empty keyword sends no request and only shows a toast, so the results already on
        // screen stay.
        if (mSearchKey.length() > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("param", mSearchKey);
            // Passes this activity as the listener; the parsed SearchResultEntity arrives in
            // taskFinished.
            HttpClient.getInstance().startTask(HttpHelper.TaskType.Search, this, params,
                    SearchResultEntity.class);
        } else {
            ToastUtils.showToastS("搜索关键字不能为空");
        }
    }

    @Override
    public void taskStarted(HttpHelper.TaskType type) {
        super.taskStarted(type);
        showPleaseDialog();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem entity) {
        super.taskFinished(type, entity);
        // Closes the dialog opened in taskStarted before the result is read.
        dismissDialog();
        mResult = (SearchResultEntity) entity;

        // Each result replaces the whole list. Services always come first and news second, and
        // each entity holds only one of the two lists, so the group adapter binds one inner list
        // per row and shows its no-data view when that list is empty.
        mItems.clear();
        ResultEntity servEntity = new ResultEntity();
        servEntity.setTitle("服务");
        servEntity.setServ(mResult.getData().getServ());

        ResultEntity newsEntity = new ResultEntity();
        newsEntity.setTitle("资讯");
        newsEntity.setNews(mResult.getData().getNews());

        mItems.add(servEntity);
        mItems.add(newsEntity);

        // A full refresh is used because both rows are rebuilt.
        mAdapter.notifyDataSetChanged();

    }
}
