/*
 * Hosts two pages, the activity list and the self-declaration page, in a ViewPager under a
 * TabBarView. init builds both fragments once and gives the tab bar an adapter whose selected cell
 * shows an underline and whose other cells hide it. It then hooks the two widgets to each other:
 * choosing a tab moves the pager, and settling on a page selects the matching tab. MyPageAdapter
 * hands the pager the fragments made in init.
 */
package com.pribebex.hsej.qualitycredit;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.util.TabBarView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;

/**
 * @describe：质量学分申请服务中心
 */
public class QualityCreditServiceCenterActivity extends BaseActivity {

    /**
     * Built once in init. Index 0 is the activity fragment and index 1 the apply fragment, in the
     * same order as mTab.
     */
    private BaseFragment mFragments[];

    private ViewPager mViewPager;

    private MyPageAdapter mVpAdapter;

    private TabBarView mTabBar;

    /**
     * Tab titles, indexed the same way as mFragments.
     */
    private String mTab[] = {"活动", "自主申报"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_credit_service_center);
        init();
    }

    private void init(){
        mTabBar = (TabBarView) findViewById(R.id.tabbar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setTitleText(R.string.credit_homepage_title);
        mFragments = new BaseFragment[2];
        mFragments[0] = new QualityCreditActivityFragment();
        mFragments[1] = new QualityCreditApplyFragment();

        mTabBar.setAdapter(new TabBarView.TabBarAdapter() {

            @Override
            public int getCount() {
                // Fixed at 2 to match mTab and mFragments. Adding a page means changing all three.
                return 2;
            }

            @Override
            public View getSeletedView(int position, View convertView) {
                // A recycled cell is reused, and a new one is inflated only when none is given.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tabbar_cell_myclassmate, null);
                }
                ((TextView) (convertView.findViewById(R.id.textview))).setText(mTab[position]);
                // The underline marks the selected tab; the not-selected variant below hides it.
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                return convertView;
            }

            @Override
            public View getNOSeletedView(int position, View convertView) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tabbar_cell_myclassmate, null);
                }
                ((TextView) (convertView.findViewById(R.id.textview))).setText(mTab[position]);
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
                return convertView;
            }
        });
        // The first tab is selected before the pager has its adapter. The pager also starts on
        // page 0, so the two agree.
        mTabBar.selectItem(0);

        mVpAdapter = new MyPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mVpAdapter);

        mTabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {

            @Override
            public void onItemSelected(int index) {
                // A tab choice drives the pager.
                mViewPager.setCurrentItem(index);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page change drives the tab bar, so both widgets stay on the same index however
                // the user moves.
                mTabBar.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in init rather than creating a new one.
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return  mFragments.length;
        }
    }
}
