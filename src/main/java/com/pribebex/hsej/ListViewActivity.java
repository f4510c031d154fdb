/*
 * Base class for plain list pages. onCreate finds mListView and routes row taps to
 * OnItemClickListener, then calls the three hooks in a fixed order, then sets mListAdapter.
 * Subclasses must assign mListAdapter inside getAdapter, or the list gets null.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.util.ContentAdapter;

/**
 * 普通列表页的基类：标题栏下是 mListView。onCreate 依次调用 getHeaderView、getFooterView、
 * getAdapter（子类给 mListAdapter 赋值，也可在这里加 header），再把 mListAdapter 设给列表；
 * 点击行回调 OnItemClickListener（位置含子类加的 header）。
 */
public abstract class ListViewActivity extends BaseActivity {
    protected ListView mListView;
    protected ContentAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_list);
        mListView = (ListView) findViewById(R.id.listview);
        // A method reference, so subclasses implement a plain method instead of a listener object.
        mListView.setOnItemClickListener(this::OnItemClickListener);
        // Header and footer views are added before setAdapter, which older ListView versions
        // require.
        getHeaderView();
        getFooterView();
        getAdapter();
        mListView.setAdapter(mListAdapter);
    }

    public abstract void getHeaderView();

    public abstract void getFooterView();

    public abstract void getAdapter();

    public abstract void OnItemClickListener(AdapterView<?> parent, View view, int position, long id);
}
