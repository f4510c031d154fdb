/*
 * Drives the home tab: a paged news list under a single header view that shows banners and campus
 * services, plus a scan menu popup. Requests go out through DataLoader.startTaskForResult with
 * this fragment as receiver, and both kinds of reply come back to taskFinished, which branches on
 * TaskType. mPageNo is shared by the refresh and load-more callbacks, startTask and taskFinished.
 * mNewsList is the same list the news adapter renders, so it is changed in place and the adapter
 * is then notified. initListener relies on the adapter created in initView.
 */
package com.module.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.utils.ScanUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.NewSearchActivity;
import com.module.home.adapter.HomepageNewsAdapter;
import com.module.home.view.HomeHeaderView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.view.HomeSelectPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    SwipeRecyclerView swipeRecyclerView;
    ImageView ivHomeBackTop;
    LinearLayout llHomeSearch;

    /**
     * Passed to Utils.limitArrays in freshHome together with the campus service list, before the
     * extra trailing entry is appended.
     */
    private static final int MAX_SERVICE_COUNT = 9;
    /**
     * Backing list handed to HomepageNewsAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<HomeBean.ItemsBean> mNewsList = new ArrayList<>();
    /**
     * Page requested by startTask: refresh sets it to 1, load-more increments it before the
     * request, and a failed load-more steps it back.
     */
    protected int mPageNo = 1;
    private HomepageNewsAdapter mHomepageNewsAdapter;
    private HomeHeaderView headerView;
    private HomeSelectPopWindow mPopWindow; //扫码弹出框
    private JSONArray mMenuArray;//抓取的菜单列表
    /**
     * Anchor for the scan popup; it is stored in onClick before the menu request so that
     * taskFinished can show the window under the same view once the list arrives.
     */
    private View mPopShowView;
    /**
     * Cleared in onResume as soon as the delayed refresh is scheduled.
     */
    private boolean mIsNeedRefresh = true;//首次进入页面或者切换账号时需要刷新

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        setupNavbar(llHomeSearch);

        // The header starts hidden and becomes visible only when freshHome gets a page-one reply
        // with a non-null result.
        headerView = new HomeHeaderView(mActivity);
        headerView.setVisibility(View.GONE);
        swipeRecyclerView.addHeaderView(headerView);
        mHomepageNewsAdapter = new HomepageNewsAdapter(mActivity, mNewsList);
        swipeRecyclerView.setAdapter(mHomepageNewsAdapter);
        swipeRecyclerView.addLoadMoreView(); // 默认加载更多view
    }

    @Override
    protected void initData() {
        swipeRecyclerView.startRefresh();
    }

    @Override
    protected void initListener() {
        swipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                mPageNo = 1;
                startTask();
            }

            @Override
            public void onLoadMore() {
                mPageNo++;
                startTask();
            }
        });

        mHomepageNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions include the one header view added in initView, so the list index is
                // position minus 1; position 1 maps to mNewsList.get(0).
                HomeBean.ItemsBean itemsBean = mNewsList.get(position - 1);
                // The updated view count is stored in the bean before it is serialised, so the
                // JSON passed on carries the new count.
                itemsBean.setPageView(UIUtil.addPageViewNum(itemsBean.getId(),itemsBean.getPageView()));
                mHomepageNewsAdapter.notifyItemChanged(position);
                String json = JsonUtil.toJson(itemsBean);
                try {
                    // The item is turned into a JSONObject so that openResource receives its
                    // fields; a missing ownerResource becomes 0, and any exception from parsing or
                    // opening is swallowed, so the click then has no further effect.
                    JSONObject addModuleIdObject = new JSONObject(json);
                    int resourceId = addModuleIdObject.optInt("ownerResource", 0);
                    DataLoader.getInstance().openResource(mActivity, resourceId, addModuleIdObject);
                } catch (Exception e) {
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        swipeRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward scroll hides the back-to-top button; upward scrolls and a dy of 0
                // show it.
                if (dy > 0) {
                    ivHomeBackTop.setVisibility(View.GONE);
                    //向下滚动
                } else {
                    ivHomeBackTop.setVisibility(View.VISIBLE);
                    //向上滚动
                }
            }
        });
    }

    /**
     * The pageSize of 10 matches the threshold in taskFinished that ends load-more when a page
     * comes back with fewer items.
     */
    private void startTask() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", mPageNo);
        map.put("pageSize", 10);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HomepageGethomelist, map, this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_back_top:
                swipeRecyclerView.getRecyclerView().scrollToPosition(0);
                break;

            case R.id.ll_home_search:
                NewSearchActivity.startAct(mActivity, "SEARCH_HISTORY");
                break;

            // The popup is built lazily: the first click requests the menu list with a progress
            // dialog shown, and later clicks reuse the window. If that request does not return a
            // JSONObject, mPopWindow stays null and the next click asks again.
            case R.id.ll_home_menu:
                mPopShowView = view;
                if (mPopWindow != null) {
                    Utils.setBackgroundAlpha(getActivity(), 0.5f);
                    mPopWindow.showAsDropDown(mPopShowView, -110, -20);
                } else {
                    showPleaseDialog();
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ScanMenu_List,
                            null, this);
                }
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isHistory) {
        super.taskFinished(taskType, data, isHistory);
        if (taskType == TaskType.TaskOrMethod_HomepageGethomelist) {
            // Any reply that is not a JSONObject counts as a failure. On a load-more page it rolls
            // mPageNo back so the next load-more asks for the same page; for example, page 3
            // fails, mPageNo returns to 2, and the next onLoadMore requests 3 again.
            swipeRecyclerView.finishLoad(data instanceof JSONObject);
            if (!(data instanceof JSONObject) && mPageNo > 1) {
                mPageNo--;
            }
            if (data instanceof JSONObject) {
                HomeBean homeBean = JsonUtil.GsonToBean(data.toString(), HomeBean.class);
                // On page one the header is refreshed and the old list cleared before the new
                // items are added, so a pull-to-refresh replaces the feed rather than appending to
                // it.
                if (mPageNo == 1) {
                    freshHome(homeBean);
                    mNewsList.clear();
                }
                mNewsList.addAll(homeBean.getItems());

                mHomepageNewsAdapter.notifyDataSetChanged();
                // A page shorter than the requested 10 marks the end of the feed; for example, a
                // reply with 7 items stops further load-more.
                if (homeBean.getItems().size() < 10) {
                    swipeRecyclerView.noMoreData();
                }
            }
        }
        if (taskType == TaskType.TaskOrMethod_ScanMenu_List) {
            // The dialog shown in onClick is dismissed whatever the reply, and the popup appears
            // only when the reply is a JSONObject.
            dismissDialog();
            if (data instanceof JSONObject) {
                mMenuArray = ((JSONObject) data).optJSONArray("list");
                mPopWindow = new HomeSelectPopWindow(mActivity, mMenuArray);
                mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                mPopWindow.setSelectListner(new HomeSelectPopWindow.HomeSelectListner() {
                    @Override
                    public void openQRcode() {
                        ScanUtils.openScanView((BaseActivity) mActivity);
                    }
                });
                Utils.setBackgroundAlpha(getActivity(), 0.5f);
                mPopWindow.showAsDropDown(mPopShowView, -110, -20);
            }
        }
    }

    /**
     * Does nothing when the bean or its result is null, leaving the header as it was. Otherwise
     * the service list is the campus services passed through limitArrays, followed by one entry
     * typed "all" built from campusMore, so the header always gets that trailing item after them.
     */
    private void freshHome(HomeBean homeBean) {
        if (homeBean != null && homeBean.getResult() != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setBannerList(homeBean.getBanner());
            List<ServiceEntity> serviceList = new ArrayList<>();
            serviceList.addAll(Utils.limitArrays(MAX_SERVICE_COUNT, homeBean.getCampusServer()));
            ServiceEntity addItem = new ServiceEntity();
            HomeBean.CampusMoreBean campusMor = homeBean.getCampusMore();
            addItem.setName(campusMor.getResourceName());
            addItem.setType("all");
            addItem.setImage(campusMor.getImage());
            serviceList.add(addItem);
            headerView.setService(serviceList);
            headerView.setHomeBean(homeBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner turning is stopped here while paused and restarted in onResume.
        if (headerView.bannerHomepage != null) {
            headerView.bannerHomepage.stopTurning();
        }
    }

    @Override
    protected void onReceive(String action) {
        super.onReceive(action);
        if (action.equalsIgnoreCase("LoginStateChange")) { // 切换账号刷新页面
            mIsNeedRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerView.bannerHomepage != null) {
            headerView.bannerHomepage.startTurning();
        }
        // The flag is cleared before the refresh runs, so a second onResume does not queue another
        // one. The refresh is posted 200 ms later and resets mPageNo to 1 itself.
        if (mIsNeedRefresh) { // 登录或切换账号需要刷新页面
            mIsNeedRefresh = false;
            if (swipeRecyclerView != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        swipeRecyclerView.startRefresh();
                    }
                }, 200);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_old_home;
    }

}
