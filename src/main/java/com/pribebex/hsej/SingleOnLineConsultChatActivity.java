/*
 * Hosts an OnlineConsultChatFragment as a standalone screen, passing it the consult type from the
 * launching Intent's type extra before placing it in layout_content. A back key release closes the
 * whole activity instead of popping the back stack entry added in onCreate.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;

public class SingleOnLineConsultChatActivity extends BaseActivity {


    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    OnlineConsultChatFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_onlineconsultchat);
        setTitleText(R.string.online_consult_title);

        mFragment = new OnlineConsultChatFragment();

        // Set before the transaction so the fragment already has its type when it is attached.
        mFragment.setConsultChatType(getIntent().getStringExtra("type"));

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.layout_content, mFragment);

        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // KEYCODE_BACK 主要是针对Android点击系统back按键实现自己的逻辑
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
