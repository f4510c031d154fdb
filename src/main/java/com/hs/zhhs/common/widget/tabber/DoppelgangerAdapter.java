/*
 * A ViewPager2 FragmentStateAdapter whose page count and page fragments come straight from a list
 * supplied by the caller.
 */
package com.hs.zhhs.common.widget.tabber;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 的页面适配器：第 i 页就是列表里的第 i 个 Fragment，页数等于列表长度。
 */
public class DoppelgangerAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> mFragmentList;

    public DoppelgangerAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> fragmentList) {
        super(activity);
        // The list is kept by reference, so both getItemCount and createFragment reflect any later
        // change to it.
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance at that position rather than building a new one.
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }
}
