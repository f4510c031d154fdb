/*
 * Shows the online-handling screen for one item. It reads a JSON string from the "json" intent
 * extra and gives that object's "item" to a new OnLineTransactFragment placed in fl_container. The
 * consultation icon opens a Udesk customer-service session, but only for a logged-in user, using
 * that user's stored profile.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hs.zhhs.common.utils.UdeskUtils;
import com.model.DataLoader;
import com.pribebex.hsej.phaset.unioffices.OnLineTransactFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineOfficeDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_office_detail);
        init();
    }

    private void init() {
        setTitleText("在线办理");
        findViewById(R.id.iv_online_consultation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logined() is false the tap does nothing further here; otherwise the
                // nickname is passed for both of the first two arguments and the phone for the
                // third.
                if(logined()) {
                JSONObject userInfoObj = DataLoader.getInstance().getUserInfoObj();
                    UdeskUtils.openSDK(userInfoObj.optString("nickName"),userInfoObj.optString("nickName"),userInfoObj.optString("phone"));
            }
            }
        });
        Intent intent = getIntent();
        String increaseJson = intent.getStringExtra("json");
        try {
            // Malformed JSON is caught and only logged, which leaves the container without a
            // fragment.
            JSONObject jsonObject = new JSONObject(increaseJson);
            OnLineTransactFragment onLineTransactFragment = new OnLineTransactFragment();
            // optJSONObject gives null when "item" is absent or not an object, so the fragment can
            // receive null.
            onLineTransactFragment.setData(jsonObject.optJSONObject("item"));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,onLineTransactFragment).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
