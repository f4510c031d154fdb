/*
 * Registers one listener on the ViewPager that forwards scroll, selection and scroll-state
 * callbacks unchanged to the MagicIndicator.
 */
package com.hs.zhhs.common.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 把 ViewPager 的翻页事件接到 MagicIndicator 上
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Each call adds a new listener to the ViewPager; this class keeps no reference to it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
