/*
 * Hosts one FragmentRefreshListView for card records and passes it the record type from the
 * intent's "code".
 */
package com.pribebex.hsej;

import android.os.Bundle;

import com.pribebex.hsej.fragment.FragmentRefreshListView;

/**
 * 一卡通：收支记录列表（FragmentRefreshListView）。intent 的 code 为记录类型，默认 0 即全部
 */
public class OneCardSolutionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_fragment_host);
        setTitleText(R.string.one_card_title);
        FragmentRefreshListView fragment = new FragmentRefreshListView();
        // A missing "code" extra gives 0.
        fragment.setCode(getIntent().getIntExtra("code", 0));
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commitAllowingStateLoss();
    }
}
