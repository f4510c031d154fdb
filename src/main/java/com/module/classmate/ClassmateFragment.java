/*
 * Builds a tabbed screen with a banner on top, a ViewPager of four child pages under a scrolling
 * title strip, and an animated publish button. initView sets up the banner, then the title strip
 * and pages, then loads the button's Lottie animation. The first page, HobbySquareFragment, sends
 * banner data back through OnBannerChangeListener, which refills the shared mBannerList. A publish
 * tap checks login and whether the posting protocol was accepted, and may detour through the
 * protocol screen, whose OK result leads on to publish(). View fields are filled by ButterKnife in
 * onCreateView and set to null in onDestroyView.
 */
package com.module.classmate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.RenderMode;
import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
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
import com.hs.zhhs.common.ClientHelper;
import com.model.Configs;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.module.classmate.bean.StumessageGetHomePageEntity;
import com.module.classmate.interfaces.OnBannerChangeListener;
import com.pribebex.hsej.PublishActivity;
import com.pribebex.hsej.PublishProtocolActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.AlumnusFragment;
import com.pribebex.hsej.phaset_unlinkage.AssociationFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassmateFragment extends BaseFragment {
    /**
     * Package-private so ClassmateFragment_ViewBinding can assign them; they are null before
     * binding and after unbind.
     */
    ViewPager vpClassmate;
    CommonBanner bannerClassmate;
    MagicIndicator indicatorClassmate;
    FrameLayout flTitle;
    LottieAnimationView mBtnPublish;
    Unbinder unbinder;

    /**
     * Pages in tab order: hobby square, hobby group, association, alumnus. Tab index and page
     * index match only because initIndicator's titles follow the same order.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList;
    /**
     * One list instance is shared with the banner widget and the click handler, so updates refill
     * it in place rather than replace it.
     */
    private List<StumessageGetHomePageEntity.Banner> mBannerList = new ArrayList<>();


    public static ClassmateFragment newInstance() {
        return new ClassmateFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_classmate_2;
    }

    @Override
    protected void initView(View view) {
        setupNavbar(flTitle);

        // The banner gets the empty shared list here, so the listener set in initFragmentList only
        // has to refill that list and show the banner.
        initBanner();
        initViewPager();

        // The composition loads from the asset asynchronously and is attached only when the
        // listener fires; until then the button has no animation.
        mBtnPublish.setRenderMode(RenderMode.HARDWARE);
        LottieCompositionFactory.fromAsset(mActivity, "lottie_publish.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                mBtnPublish.setComposition(result);
            }
        });


    }

    /**
     * initIndicator must run first: it fills mTitleList, which the pager adapter and
     * setOffscreenPageLimit read below, and mTitleList is null until then.
     */
    private void initViewPager() {
        initIndicator();
        initFragmentList();

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        vpClassmate.setAdapter(baseViewPagerAdapter);

        ViewPagerHelper.bind(indicatorClassmate, vpClassmate);

        // A limit equal to the title count keeps every page's fragment alive, so switching tabs
        // does not rebuild them. With four titles, up to four pages on each side are kept.
        vpClassmate.setOffscreenPageLimit(mTitleList.size());

        vpClassmate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The publish button shows only on the first two pages (hobby square and hobby
                // group). This callback does not fire for the page shown at start, so the button
                // begins with its layout visibility.
                mBtnPublish.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {

        // Titles come from a resource array. Arrays.asList gives a fixed-size list, and its size
        // drives the navigator count and the offscreen limit.
        mTitleList = Arrays.asList(getResources().getStringArray(R.array.classmate_titles));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Kept final so the select and deselect callbacks below can restyle this same
                // view.
                final ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.gray_26));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red_FFDD504F));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured for each title, so a tap jumps the pager to the page
                        // with that title's index.
                        vpClassmate.setCurrentItem(index);
                    }
                });

                simplePagerTitleView.setOnItemListener(new OnItemListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Different interpolators for the line's start and end make it stretch and then
                // catch up while the pages are being swiped.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.red_FFDD504F));
                return indicator;
            }
        });
        indicatorClassmate.setNavigator(commonNavigator);
    }


    private void initBanner() {
        bannerClassmate.setBannerList(mBannerList);

        bannerClassmate.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps while no banner data has arrived yet.
                if (Utils.isNotEmpty(mBannerList)) {
                    try {
                        StumessageGetHomePageEntity.Banner banner = mBannerList.get(position);

                        // Banners whose id is 0 open nothing. Other banners are turned back into
                        // JSON and passed to openResource, with ownerResource parsed to an int as
                        // the resource type.
                        if (banner.getId() != 0) {
                            JSONObject bannerJson = new JSONObject(JsonUtil.toJson(banner));
                            DataLoader.getInstance().openResource(mActivity,Integer.parseInt(banner.getOwnerResource()), bannerJson);
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here; the tap then does nothing.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void initFragmentList() {
        // Cleared first so that a repeat call does not add the pages twice.
        mFragmentList.clear();
        HobbySquareFragment hobbySquareFragment = new HobbySquareFragment();
        hobbySquareFragment.setOnBannerChangeListener(new OnBannerChangeListener() {
            @Override
            public void setBannerList(List<StumessageGetHomePageEntity.Banner> list) {
                // Refills the shared list in place, then hands it to the banner again so it
                // redraws and is shown.
                mBannerList.clear();
                mBannerList.addAll(list);
                bannerClassmate.setBannerList(mBannerList);
                bannerClassmate.setVisibility(View.VISIBLE);
            }

            @Override
            public void setNullList() {
                // When the hobby square reports no banners, the whole banner is hidden rather than
                // left empty.
                bannerClassmate.setVisibility(View.GONE);
            }
        });
        mFragmentList.add(hobbySquareFragment);
        mFragmentList.add(new HobbyGroupFragment());
        mFragmentList.add(new AssociationFragment());
        mFragmentList.add(new AlumnusFragment());
    }

    @Override
    protected void initListener() {
        mBtnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: login, then acceptance already saved for this user id, then the
                // account's agree flag, and only then the protocol screen.
                if (DataLoader.getInstance().isLogin()) {
                    String uid = DataLoader.getInstance().getUsetInfoKey("id");

                    if (SharedPreferenceHandler.getPublishProtocolPost(mActivity, uid)) {
                        publish();
                    } else {
                        boolean isAgree = DataLoader.getInstance().isPostAgree();

                        if (isAgree) {  //玩家个人设置了 从此不再提示，同意发布条款
                            // Saves the acceptance for this uid, so the next tap takes the
                            // shortcut above without asking DataLoader again.
                            SharedPreferenceHandler.savePublishProtocol(mActivity, uid);
                            publish();
                        } else {
                            Intent intent = new Intent(mActivity, PublishProtocolActivity.class);
                            intent.putExtra("protocol", Configs.Protocol_Post);
                            // The result comes back in onActivityResult, and RESULT_OK there
                            // starts publishing.
                            startActivityForResult(intent, Configs.REQUESTCODE_Publish_Protocol);
                        }
                    }
                } else {
                    ClientHelper.openLogin(mActivity);
                }
            }
        });
    }

    private void publish() {
        Intent intent = new Intent(mActivity, PublishActivity.class);
        // onActivityResult below acts only on the protocol request code, so this request's result
        // is left to the superclass.
        startActivityForResult(intent, Configs.REQUESTCODE_Publish);
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the superclass returns the inflated view; the unbinder is kept so
        // onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover lifecycle calls made while no view is bound, because unbind sets
        // these fields to null.
        if (bannerClassmate != null)
            bannerClassmate.stopTurning();
        if (mBtnPublish != null)
            mBtnPublish.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerClassmate != null)
            bannerClassmate.startTurning();
        if (mBtnPublish != null)
            mBtnPublish.playAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked OK are handled; a cancelled protocol screen does nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case Configs.REQUESTCODE_Publish_Protocol:
                    publish();
                    break;
            }
        }
    }

}
