package com.hs.zhhs.common.base.recyclerviewAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hs.zhhs.common.base.BaseFragment;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments; page i shows fragment i under title i, so both
 * lists must have the same order and length.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragments;
    private final List<String> mTitles;

    public BaseViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
