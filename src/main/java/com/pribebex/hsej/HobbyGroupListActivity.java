/*
 * Shows a tab bar with one tab per string in hobbygroup_tabs. Each tab swaps in a fresh
 * NewHobbyGroupListFragment, built with the tab index and the group JSON from the "data" extra.
 * mSelected stops repeated taps on the current tab from rebuilding it. setTopTitle lets a fragment
 * replace the title after its own request.
 */
package com.pribebex.hsej;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 兴趣圈的帖子：调用方以 "data" 给出兴趣圈（JSON，其 id 即 hobbyGroupId），或以 "id" 给出圈的 id。
 * 四个标签（帖子圈、我的发帖、我的回复、最新回复）各是一个 NewHobbyGroupListFragment，
 * 帖子圈取到圈的信息后用 setTopTitle 把圈名设为标题。
 */
public class HobbyGroupListActivity extends BaseActivity {
    private ViewGroup mTabs;
    /**
     * Null when "data" is missing or unparsable; it is still passed to every fragment.
     */
    private JSONObject mGroup;
    /**
     * Starts at -1 so the first selectTab(0) is not mistaken for a repeat.
     */
    private int mSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobbygroup_list);
        try {
            mGroup = new JSONObject(getIntent().getStringExtra("data"));
            setTitleText(mGroup.optString("name"));
        } catch (Exception e) {
            mGroup = null;
        }
        mTabs = (ViewGroup) findViewById(R.id.layout_tabs);
        String[] titles = getResources().getStringArray(R.array.hobbygroup_tabs);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = (TextView) View.inflate(this, R.layout.tabbar_cell_hobbygroup, null);
            tab.setText(titles[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 shares the bar equally, so four tabs each take a quarter.
            mTabs.addView(tab, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        // A repeat tap on the selected tab keeps its fragment and scroll state.
        if (index == mSelected) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == index ? getResources().getColor(R.color.red_FFDD504F) : Color.GRAY);
        }
        // A new fragment is built on every switch, so going back to a tab reloads it from scratch.
        NewHobbyGroupListFragment fragment = new NewHobbyGroupListFragment();
        fragment.setTabType(index);
        fragment.setGetDataObj(mGroup);
        // Allows the commit even after the activity has saved its state, at the cost of losing
        // this change if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commitAllowingStateLoss();
    }

    public void setTopTitle(String title) {
        setTitleText(title);
    }
}
