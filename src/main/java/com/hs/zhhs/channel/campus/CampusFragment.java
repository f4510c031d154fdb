/*
 * Campus home screen: a banner header above grouped service lists in a SwipeRecyclerView. loadData
 * asks the list to start refreshing, and the list's onRefresh listener sends the CampusList
 * request. taskFinished ends the refresh and rebuilds mClassItems from the response, putting a
 * favourites group first when the user is logged in. Editing favourites opens EditCampusActivity,
 * and its saved result replaces that first group's services. mBinding is cleared in onDestroyView,
 * so the callbacks that can arrive later check it before touching views.
 */
package com.hs.zhhs.channel.campus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.adapter.CampusAdapter;
import com.hs.zhhs.channel.campus.adapter.CampusServiceListView;
import com.hs.zhhs.channel.campus.emtity.CampusEntity;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.view.NavbarView;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.FragmentCampusBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园首页
 *
 */

public class CampusFragment extends BaseFragment{
    private FragmentCampusBinding mBinding;
    private CampusAdapter mCampusAdapter;
    private CommonBanner bannerCampus;
    private NavbarView navbarView;
    /**
     * The adapter is built over this list instance, and the code only clears and refills it before
     * calling notifyDataSetChanged; it is never reassigned.
     */
    private List<CampusEntity.Data.Serv>mClassItems=new ArrayList<>();

    /**
     * Banner entries from the last successful load; the banner click handler indexes into it by
     * position, and it stays null until a load has finished.
     */
    private List<HomeBean.Item.Banner> mBanner;


    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentCampusBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_campus;
    }

    @Override
    protected void initView(View view) {
        setupNavbar(view.findViewById(R.id.nan_bar));
        // Kept so setUnread can reach the navbar later; it stays null until initView has run.
        navbarView = (NavbarView) view.findViewById(R.id.nan_bar);
        bannerCampus=  new CommonBanner(mActivity);
        // The banner is added as a header of the list, so it scrolls with the service groups.
        mBinding.srRefresh.addHeaderView(bannerCampus);
        mCampusAdapter=new CampusAdapter(mActivity,mClassItems);
        // The double cast goes through the raw Adapter type to fit setAdapter's generic parameter.
        mBinding.srRefresh.setAdapter((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) mCampusAdapter);

        // An unread value of exactly 1 shows the unread mark; any other value clears it.
        boolean unread = HttpClient.getInstance().getUnRead() == 1;
        setUnread(unread);

    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {

        mCampusAdapter.setCampusListener(new CampusServiceListView.CampusListener() {
            @Override
            public void openEditCampus() {
                openActivityForResult(EditCampusActivity.class);
            }
        });

        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Each pull or started refresh sends a fresh CampusList request; there is no
                // paging, so onLoadMore does nothing.
                startTask();
            }

            @Override
            public void onLoadMore() {

            }
        });

        bannerCampus.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The fast-click guard stops one tap from opening the same banner target twice.
                if (!UIUtil.isFastDoubleClick())
                    ClientHelper.openBannar(mActivity, mBanner.get(position));
            }
        });
    }

    public void setUnread(boolean unread) {
        if (navbarView != null)
            navbarView.setUnread(unread);
    }

    public void loadData() {
        // Can be called from outside after onDestroyView, when there is no binding left to
        // refresh.
        if (mBinding!=null)
            mBinding.srRefresh.startRefresh();
    }

    private void startTask() {
        HttpClient.getInstance().startTask(HttpHelper.TaskType.CampusList, this, null, CampusEntity.class);
    }


    @Override
    protected void activityForResult(int requestCode, Intent data) {
        // EditCampusActivity returns the saved response as JSON under "editCampusKey" and passes
        // 700001 as its result code. The parsed favourites replace the list of group 0, which
        // setServiceList fills with favourites when logged in.
        if (requestCode == 700001) {
            String result =data.getStringExtra("editCampusKey");
            CampusEntity campusEntity=JsonUtil.GsonToBean(result,CampusEntity.class);
            mClassItems.get(0).setList(campusEntity.getData().getFavorites());
            mCampusAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
        // true on error and false on success is the only difference between the two finishLoad
        // calls.
        if (mBinding != null)
            mBinding.srRefresh.finishLoad(true);

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {
        super.taskFinished(type, result);
        if (mBinding != null)
            mBinding.srRefresh.finishLoad(false);
        // The cast relies on this fragment starting only the CampusList task, which is parsed into
        // CampusEntity.
        CampusEntity campusEntity= (CampusEntity) result;
        setServiceList(campusEntity);
    }

    private void setServiceList(CampusEntity campusEntity) {

        mBanner=campusEntity.getData().getBanner();

        bannerCampus.setBannerList(campusEntity.getData().getBanner());

        List<CampusEntity.Data.Serv> allList = new ArrayList<>();
        // When logged out no favourites group is added, so the first group is the first server
        // category. When logged in, the favourites come first, marked editable and titled "常用服务".
        if (HttpClient.getInstance().isLogin()) {
            CampusEntity.Data.Serv servCollect = new CampusEntity.Data.Serv();
            servCollect.setList(campusEntity.getData().getFavorites());
            servCollect.setEdit(true);
            servCollect.setName("常用服务");
            allList.add(servCollect);
        }
        allList.addAll(campusEntity.getData().getServ());
        // Clearing and refilling in place keeps the adapter's list reference valid.
        mClassItems.clear();
        mClassItems.addAll(allList);
        mCampusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding with the view; later callbacks see null and skip their view
        // updates.
        mBinding = null;
    }


}
