/*
 * Builds the classmate channel screen: a navbar, a banner and a tabbed ViewPager whose pages are
 * an AssociationFragment and an AlumnusFragment. getBindingRoot inflates the view binding, and
 * initView then reads mBinding to set up the navbar, the banner and the pager, in that order. The
 * tab titles come from a string array resource and feed both the indicator and the pager adapter.
 * ViewPagerHelper ties the indicator to the pager.
 */
package com.hs.zhhs.channel.classmate;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.emtity.ClassmateHomePageEntity;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.indicator.MagicIndicator;
import com.hs.zhhs.common.widget.indicator.ViewPagerHelper;
import com.hs.zhhs.common.widget.indicator.buildins.UIUtil;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.interfaces.OnItemListener;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.hs.zhhs.databinding.FragmentClassmateBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassmateFragment extends BaseFragment {

    private MagicIndicator indicatorClassmate;
    private ViewPager vpClassmate;
    private List<String> mTitleList;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private CommonBanner bannerClassmate;
    private FrameLayout flTitle;
    /**
     * Assigned in getBindingRoot; all the view setup in this class goes through it.
     */
    private FragmentClassmateBinding mBinding;
    /**
     * Starts empty and is handed to the banner by reference; the click handler indexes into it by
     * position.
     */
    private List<ClassmateHomePageEntity.Banner> mBannerList=new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        // Requires mBinding to have been set by getBindingRoot before this runs.
        setupNavbar(mBinding.flTitle);
        initBanner();
        initViewPager();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_classmate;
    }

    @Override
    protected void initListener() {

    }

    private void initViewPager() {
        // initIndicator must run first, because it assigns mTitleList, which the adapter and
        // setOffscreenPageLimit read below.
        initIndicator();
        initFragmentList();
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        mBinding.vpClassmate.setAdapter(adapter);
        ViewPagerHelper.bind(mBinding.indicatorClassmate, mBinding.vpClassmate);
        // With N titles, N pages on each side of the current one are retained, so with two tabs
        // every page stays created while the user switches between them.
        mBinding.vpClassmate.setOffscreenPageLimit(mTitleList.size());
        mBinding.vpClassmate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        // Arrays.asList gives a fixed-size list backed by the resource array, and its length
        // decides the tab count.
        mTitleList = Arrays.asList(getResources().getStringArray(R.array.info_tabber_titles));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while mTitleList is null, otherwise one tab per title.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab is built for its own index, and the final index lets the click listener
                // below switch the pager to that tab.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_26));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red_FFDD504F));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBinding.vpClassmate.setCurrentItem(index);
                    }
                });
                // Bold marks the selected tab and the regular face marks the others, on top of the
                // normal and selected colors set above.
                simplePagerTitleView.setOnItemListener(new OnItemListener() {
                    @Override
                    public void onSelected(int tabIndex, int totalCount) {
                        simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    @Override
                    public void onDeselected(int tabIndex, int totalCount) {
                        simplePagerTitleView.setTypeface(Typeface.DEFAULT);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY together with setLineWidth draws a fixed 16dp underline instead of
                // one sized to the tab text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The dp values go through UIUtil.dip2px, so the 3dp height, 16dp width and 3dp
                // corner radius scale with screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The accelerating start and the decelerating end make the line's two edges move
                // at different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.red_FFDD504F));
                return indicator;
            }
        });
        mBinding.indicatorClassmate.setNavigator(commonNavigator);
    }

    private void initBanner() {
        // The banner receives this list object itself, which is still empty at this point.
        mBinding.bannerClassmate.setBannerList(mBannerList);
        mBinding.bannerClassmate.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks while no banners are loaded; position is used as an index into
                // mBannerList.
                if (Utils.isNotEmpty(mBannerList)) {
                    try {
                        // The item is serialized with JsonUtil and parsed into a JSONObject only
                        // when its id is non-zero; a JSONException is caught and its stack trace
                        // printed.
                        ClassmateHomePageEntity.Banner info = mBannerList.get(position);
                        if (info.getId() != 0)
                            new JSONObject(JsonUtil.toJson(info));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initFragmentList() {
        // Appends to the field list without clearing it first.
        mFragmentList.add(new AssociationFragment());
        mFragmentList.add(new AlumnusFragment());
    }

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToParent is false, so the fragment framework attaches the returned root itself.
        mBinding = FragmentClassmateBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }
}
