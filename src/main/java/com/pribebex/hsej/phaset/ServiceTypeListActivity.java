/*
 * Hosts one SchoolyardServiceMoreFragment in the shared fragment-host layout. The title comes from
 * the "name" extra, and the "id" extra is handed to setTypeId before the fragment is attached.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SchoolyardServiceMoreFragment;

/**
 * 一类服务的列表（SchoolyardServiceMoreFragment）：intent 的 id 为服务分类，name 为标题
 */
public class ServiceTypeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_fragment_host);
        setTitleText(getIntent().getStringExtra("name"));
        SchoolyardServiceMoreFragment fragment = new SchoolyardServiceMoreFragment();
        fragment.setTypeId(getIntent().getStringExtra("id"));
        // Replace rather than add, so any fragment restored after recreation is swapped for the
        // fresh one. commitAllowingStateLoss lets the commit run even when state was already
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commitAllowingStateLoss();
    }
}
