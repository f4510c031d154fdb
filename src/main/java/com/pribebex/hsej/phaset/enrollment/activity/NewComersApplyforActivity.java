/*
 * A menu screen that opens NewComersApplyforDetailsActivity, passing on its own "title" extra and
 * adding a "type" of 1 or 2 for the group tapped.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

public class NewComersApplyforActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_applyfor);
        setTitleText(getIntent().getStringExtra("title"));
    }

    /**
     * This is called from the layout. A view with any other id starts the details screen with no
     * "type" extra, which that screen reads as 0.
     */
    public void onItemClick(View view) {
        Intent intent = new Intent(this, NewComersApplyforDetailsActivity.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        switch (view.getId()) {
            case R.id.group_greenchannel:  //绿色通道
                intent.putExtra("type", 1);
                break;
            case R.id.group_delay:  //报名缓交
                intent.putExtra("type", 2);
                break;
        }
        startActivity(intent);
    }
}
