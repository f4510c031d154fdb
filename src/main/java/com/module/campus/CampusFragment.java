/*
 * Builds the campus home screen: a banner carousel above a vertical list of service sections. A
 * refresh runs as a chain: the common-list request rebuilds the list with its one section, and its
 * success starts the home-page request, which sets the banners, appends the hot sections and
 * notifies the adapter. A login-state broadcast or a successful return from adding a common
 * service only sets mIsNeedRefresh, and the reload runs on the next onResume. The menu button
 * fetches the menu list on first use and caches the popup it builds for later clicks.
 */
package com.module.campus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.model.Configs;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.adapter.CampusAdapter;
import com.module.campus.entity.CampusServiceEntity;
import com.module.campus.entity.CommonListEntity;
import com.module.campus.entity.HomePageEntity;
import com.module.home.ServiceEntity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.view.HomeSelectPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampusFragment extends BaseFragment {
    /**
     * These fields are filled by findViewById in initView, and ButterKnife.bind also runs in
     * onCreateView; unbinder is released in onDestroyView.
     */
    SwipeRefreshLayout srlCampus;
    RecyclerView rvCampus;
    LinearLayout llHomeTitle;
    CommonBanner bannerCampus;
    Unbinder unbinder;
    /**
     * This is the same list object the adapter was given, so it is cleared and refilled in place
     * and never replaced. The common-list row always comes first, then the hot sections.
     */
    private List<CampusServiceEntity> mCampusServiceEntities = new ArrayList<>();
    private CampusAdapter mCampusAdapter;
    /**
     * Starts true so the first onResume loads data.
     */
    private boolean mIsNeedRefresh = true;
    private HomeSelectPopWindow mPopWindow;
    /**
     * Kept so that the popup can be anchored when a menu request finishes after the click.
     */
    private View mPopShowView;//显示在哪个控件旁边
    /**
     * Null until the first parsed home page arrives, so banner clicks before then do nothing.
     */
    private List<HomePageEntity.Banner> mBanner;
    private JSONArray mMenuArray;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_new_campus;
    }

    @Override
    protected void initView(View baseView) {
        srlCampus = (SwipeRefreshLayout) baseView.findViewById(R.id.srl_campus);
        rvCampus = (RecyclerView) baseView.findViewById(R.id.rv_campus);
        llHomeTitle = (LinearLayout) baseView.findViewById(R.id.ll_home_title);
        bannerCampus = (CommonBanner) baseView.findViewById(R.id.banner_campus);
        setupNavbar(llHomeTitle);
        mCampusAdapter = new CampusAdapter(getContext(), mCampusServiceEntities);
        rvCampus.setAdapter(mCampusAdapter);
        rvCampus.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCampus.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        findView(R.id.ll_home_search).setOnClickListener(this::onClick);
        findView(R.id.ll_home_menu).setOnClickListener(this::onClick);
        srlCampus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts from the common list, and that request itself triggers
                // the home-page request.
                getCommonList();
            }
        });

        bannerCampus.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mBanner == null) {
                    return;
                }
                // The position indexes mBanner, the same list that was handed to setBannerList.
                HomePageEntity.Banner banner = mBanner.get(position);
                try {
                    // The banner is serialised with JsonUtil and parsed back into a JSONObject for
                    // openResource; a parse failure is only logged, and no resource opens.
                    JSONObject jsonObject = new JSONObject(JsonUtil.toJson(banner));
                    DataLoader.getInstance().openResource(mActivity, banner.getOwnerResource(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    private void getHomePage() {
        // Sends no parameters; the result comes back to taskFinished through this fragment.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusGetHomePage, null, this);
    }

    private void getCommonList() {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CAMPUSCOMMON_LIST, null, this);
    }

    @Override
    protected void onReceive(String brodecast) {
        super.onReceive(brodecast);
        // Matches the action case-insensitively and only raises the flag, so the reload waits
        // until this fragment resumes.
        if (brodecast.equalsIgnoreCase("LoginStateChange")) {
            mIsNeedRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel turns only while the fragment is resumed and is stopped again in onPause.
        bannerCampus.startTurning();
        if (mIsNeedRefresh) {
            // The flag is cleared before posting, so later resumes do not reload unless something
            // sets it again.
            mIsNeedRefresh = false;
            if (srlCampus != null) {
                // The Handler is bound to the thread's looper. 200 ms later it shows the spinner
                // and starts the refresh chain.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srlCampus.setRefreshing(true);
                        getCommonList();
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        bannerCampus.stopTurning();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_search:{
                NewSearchActivity.startAct(mActivity, "SEARCH_HISTORY");
                break;
            }
            case R.id.ll_home_menu: {
                mPopShowView = v;
                // The popup is built only once the menu request succeeds, so later clicks reuse it
                // without a new request.
                if (mPopWindow != null) {
                    Utils.setBackgroundAlpha(getActivity(), 0.5f);
                    // The screen is dimmed to 0.5 alpha and the popup is shown -110 px
                    // horizontally and -20 px vertically from the anchor.
                    mPopWindow.showAsDropDown(mPopShowView, -110, -20);
                } else {
                    // The wait dialog is dismissed in taskFinished whatever the menu result is.
                    showPleaseDialog();
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ScanMenu_List, null, this);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
        super.taskFinished(taskType, result, isHistory);
        switch (taskType) {
            case TaskOrMethod_CampusGetHomePage: {
                // The spinner stops and the adapter is notified before parsing. As a result, the
                // common-list row added earlier shows even if the home page cannot be parsed.
                srlCampus.setRefreshing(false);
                mCampusAdapter.notifyDataSetChanged();
                if (result instanceof JSONObject) {
                    // If parsing gives null, mBanner and the hot sections stay unchanged.
                    HomePageEntity homePageEntity = JsonUtil.GsonToBean(result.toString(), HomePageEntity.class);
                    if (homePageEntity != null) {
                        mBanner = homePageEntity.getBanner();
                        bannerCampus.setBannerList(mBanner);
                        setServiceList(homePageEntity);
                    }
                }
                break;
            }
            case TaskOrMethod_CAMPUSCOMMON_LIST: {
                if (result instanceof JSONObject) {
                    CommonListEntity commonListEntity = JsonUtil.GsonToBean(result.toString(), CommonListEntity.class);
                    if (commonListEntity != null) {

                        // The list is rebuilt from empty. The adapter is notified when the home page
                        // task ends, whatever its result, and again in setServiceList.
                        mCampusServiceEntities.clear();

                        List<ServiceEntity> items = commonListEntity.getItems();
                        CampusServiceEntity commonServiceEntity = new CampusServiceEntity("common_list", items, getString(R.string.column_hall_common_service));
                        commonServiceEntity.setShowMore(false);
                        mCampusServiceEntities.add(commonServiceEntity);

                        // The home page is requested only after a parsed common list. This order
                        // keeps the common row first and avoids appending hot sections to a list
                        // that was not cleared.
                        getHomePage();
                    } else {
                        // Neither failure path starts another request, so the spinner must be
                        // stopped here.
                        srlCampus.setRefreshing(false);
                    }
                    break;
                } else {
                    srlCampus.setRefreshing(false);
                    break;
                }
            }
            case TaskOrMethod_ScanMenu_List: {
                dismissDialog();
                if (result instanceof JSONObject) {
                    // optJSONArray returns null when "list" is missing or is not an array, and
                    // that null is passed on to the popup.
                    mMenuArray = ((JSONObject) result).optJSONArray("list");
                    mPopWindow = new HomeSelectPopWindow(mActivity, mMenuArray);
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    Utils.setBackgroundAlpha(getActivity(), 0.5f);
                    // When the result is not a JSONObject, only the dialog closes and mPopWindow
                    // stays null, so the next click requests the menu again.
                    mPopWindow.showAsDropDown(mPopShowView, -110, -20);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Appends up to three sections, always in the order hotServer, hotWork, hotVideo, and skips
     * any that is empty. For example, 3 server items, no work items and 2 videos give rows common,
     * hotServer, hotVideo.
     */
    private void setServiceList(HomePageEntity homePageEntity) {
        List<ServiceEntity> hotServer = homePageEntity.getHotServer();
        if (Utils.isNotEmpty(hotServer)) {
            CampusServiceEntity serviceEntity = new CampusServiceEntity("hotServer", hotServer, getString(R.string.column_hall_service));
            mCampusServiceEntities.add(serviceEntity);
        }

        List<ServiceEntity> hotWork = homePageEntity.getHotWork();
        if (Utils.isNotEmpty(hotWork)) {
            CampusServiceEntity serviceEntity = new CampusServiceEntity("hotWork", hotWork, getString(R.string.column_hall_work));
            mCampusServiceEntities.add(serviceEntity);
        }

        List<ServiceEntity> hotVideo = homePageEntity.getHotVideo();
        if (Utils.isNotEmpty(hotVideo)) {
            CampusServiceEntity serviceEntity = new CampusServiceEntity("hotVideo", hotVideo, getString(R.string.column_hall_video));
            mCampusServiceEntities.add(serviceEntity);
        }
        mCampusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A successful add-common-service return only
        // raises the flag, and the reload happens in onResume.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == Configs.REQUESTCODE_ADD_COMMON_SERVICE) {
            mIsNeedRefresh = true;
        }
    }
}
