/*
 * Hosts a single FragmentEnrol in frame_content and forwards layout clicks and activity results to
 * it. The title comes from the "title" extra, or from the default string when that extra is empty.
 * On recreation it reuses the fragment the manager restored instead of adding a second one.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.enrollment.fragment.FragmentEnrol;

/**
 * 新生报到
 */
public class NewEnrolActivity extends BaseActivity {
    FragmentEnrol mFragmentEnrol;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_enrol);
        if (null != getIntent()) {
            if (Utils.isTextEmptyNull(getIntent().getStringExtra("title"))) {
                setTitleText(R.string.enrol_title);
            } else {
                setTitleText(getIntent().getStringExtra("title"));
            }
        }
        // The field is null in a fresh onCreate unless a restored fragment is found. Replace
        // discards whatever frame_content already holds.
        if (savedInstanceState != null) {
            mFragmentEnrol = (FragmentEnrol) getSupportFragmentManager().findFragmentById(R.id.frame_content);
        }
        if (mFragmentEnrol == null) {
            mFragmentEnrol = new FragmentEnrol();
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, mFragmentEnrol).commit();
        }

    }

    public void onEnrolClick(View v) {
        // This relies on onCreate having set the field, since the click handling lives in the
        // fragment.
        mFragmentEnrol.onEnrolClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees each result before the base class does.
        if (mFragmentEnrol != null) {
            mFragmentEnrol.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
