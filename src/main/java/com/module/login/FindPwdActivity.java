/*
 * Hosts two recovery pages, password reset and phone-number recovery, in a ViewPager kept in step
 * with a TabLayout. init reuses the fragments the FragmentManager already holds after a
 * recreation, or makes new ones, and hands both with their titles to VpAdapter. Selecting a tab
 * makes that page's fragment reload its captcha, moves the pager and sets the screen title. The
 * activity registers itself with the application on create, removes itself on destroy, and
 * forwards activity results to the phone-number fragment.
 */
package com.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.ForgetPhoneNumFragment;
import com.pribebex.hsej.ForgetPwdFragment;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class FindPwdActivity extends BaseActivity {

    private TabLayout mTl;
    private ViewPager mVp;
    /**
     * Index 0 is the password fragment and index 1 the phone-number fragment, matching the order
     * of titleList.
     */
    private ArrayList<BaseFragment> mFragmentList;
    private Context mContext;
    private ForgetPhoneNumFragment forgetPhoneNumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity_find_pwd);
        mContext = this;
        init();
    }

    private void init() {
        setTitleText(mContext.getResources().getString(R.string.passwordfind_title));
        mTl = (TabLayout) findViewById(R.id.tabLayout);
        mVp = (ViewPager) findViewById(R.id.vp);

        final List<String> titleList = new ArrayList<>();
        titleList.add(mContext.getResources().getString(R.string.passwordfind_title));
        titleList.add(mContext.getResources().getString(R.string.forget_phone_num));

        // These two tabs are replaced when setupWithViewPager rebuilds the tabs from the adapter's
        // page titles.
        mTl.addTab(mTl.newTab().setText(titleList.get(0)));
        mTl.addTab(mTl.newTab().setText(titleList.get(1)));

        ForgetPwdFragment forgetPwdFragment = null;
        forgetPhoneNumFragment = null;
        // After a recreation the FragmentManager can already hold these fragments, and the pager
        // keeps showing those instances. Reusing them keeps mFragmentList pointing at the
        // fragments actually on screen rather than at fresh ones that are never attached.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ForgetPwdFragment) {
                forgetPwdFragment = (ForgetPwdFragment) f;
            } else if (f instanceof ForgetPhoneNumFragment) {
                forgetPhoneNumFragment = (ForgetPhoneNumFragment) f;
            }
        }
        if (forgetPwdFragment == null) {
            forgetPwdFragment = new ForgetPwdFragment();
        }
        if (forgetPhoneNumFragment == null) {
            forgetPhoneNumFragment = new ForgetPhoneNumFragment();
        }
        mFragmentList = new ArrayList<>();
        mFragmentList.add(forgetPwdFragment);
        mFragmentList.add(forgetPhoneNumFragment);

        VpAdapter vpAdapter = new VpAdapter(getSupportFragmentManager(), mFragmentList, titleList);
        mVp.setAdapter(vpAdapter);
        // This listener moves the tab indicator when the user swipes between pages.
        mVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTl));
        mTl.setupWithViewPager(mVp);
        mTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes mFragmentList directly, so the tab order must match the
                // list order.
                BaseFragment baseFragment = mFragmentList.get(tab.getPosition());
                if (baseFragment instanceof ForgetPwdFragment) {
                    ForgetPwdFragment fpffrag = (ForgetPwdFragment) baseFragment;
                    fpffrag.loadImageCode();
                }
                if (baseFragment instanceof ForgetPhoneNumFragment) {
                    ForgetPhoneNumFragment fpnf = (ForgetPhoneNumFragment) baseFragment;
                    fpnf.loadImageCode();
                }
                // The pager and the title are set from the same index, so position 1 shows the
                // phone-number page under its title.
                mVp.setCurrentItem(tab.getPosition());
                setTitleText(titleList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phone-number fragment receives results; init always sets forgetPhoneNumFragment
        // to a non-null fragment during onCreate.
        forgetPhoneNumFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(this);
    }

    /**
     * Serves fragments and titles straight from the two lists it is given, by position; it keeps
     * references to them, so both lists must stay the same size and order.
     */
    static class VpAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mFragmentList;
        private List<String> mTitleList;

        VpAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
            super(fm);
            this.mFragmentList = fragmentList;
            this.mTitleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
