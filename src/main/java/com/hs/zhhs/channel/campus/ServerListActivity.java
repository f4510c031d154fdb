/*
 * Shows a pull-to-refresh list of service sections in one of two modes, chosen by the categoriesId
 * extra. Without that extra, a banner header is added and the campus list is requested. With it,
 * the service list for that category is requested, and its flat result is wrapped into one
 * untitled section so that both modes feed the same CampusAdapter. Requests are sent only from the
 * refresh callback, and taskFinished or taskError ends the refresh. mBinding must be set by
 * getViewBinding before the init methods run.
 */
package com.hs.zhhs.channel.campus;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.adapter.CampusAdapter;
import com.hs.zhhs.channel.campus.emtity.CampusEntity;
import com.hs.zhhs.channel.campus.emtity.ServerListEntity;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.ScreenUtil;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.ActivityServerListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerListActivity extends NavbarActivity {

    public ActivityServerListBinding mBinding;

    public static String kCategoriesId = "categoriesId";
    public static String kTitle = "title";

    private CampusAdapter mCampusAdapter;
    private List<CampusEntity.Data.Serv> mClassItems = new ArrayList<>();
    private CommonBanner bannerCampus;
    private List<HomeBean.Item.Banner> mBanner;
    private String categoriesId;


    /**
     * Rapid repeat taps are dropped by the double-click guard, so a burst of taps opens at most
     * one screen. A null categoriesId makes the opened screen use the campus mode with the banner.
     */
    public static void startAct(Context context,String categoriesId, String title){
        if(!ScreenUtil.isFastDoubleClick()){
            Intent intent = new Intent(context, ServerListActivity.class);
            intent.putExtra(kCategoriesId, categoriesId);
            intent.putExtra(kTitle, title);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        titleText(getIntent().getStringExtra(kTitle));
        //服务列表
        mCampusAdapter = new CampusAdapter(this, mClassItems);
        // The cast through the raw Adapter type lets the CommonAdapter subclass be passed where
        // setAdapter expects Adapter<RecyclerView.ViewHolder>.
        mBinding.srRefresh.setAdapter((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) mCampusAdapter);
        categoriesId = getIntent().getStringExtra(kCategoriesId);

        // The banner header exists only in campus mode. A null bannerCampus is what later tells
        // initListener and setServiceList to skip banner work.
        if(categoriesId == null){
            //广告栏
            bannerCampus = new CommonBanner(this);
            mBinding.srRefresh.addHeaderView(bannerCampus);
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                startTask();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // This check finds a banner only if initView has already run and categoriesId was null.
        if(bannerCampus != null){
            bannerCampus.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int postion) {
                    if(!UIUtil.isFastDoubleClick()){
                        // mBanner is the same list that setServiceList handed to the banner, so
                        // the clicked position indexes it directly.
                        ClientHelper.openBannar(ServerListActivity.this,mBanner.get(postion));
                    }
                }
            });
        }
    }

    /**
     * The null check covers calls made before getViewBinding has inflated the layout. The request
     * itself is sent only from onRefresh, not from here.
     */
    public void loadData(){
        if(mBinding != null){
            mBinding.srRefresh.startRefresh();
        }
    }

    private void startTask(){
        // Example: a categoriesId of "12" sends ServerList with params {param: "12"} and parses
        // ServerListEntity; null sends CampusList with no params and parses CampusEntity.
        if(categoriesId != null){
            HashMap<String, Object> params = new HashMap<>();
            params.put("param",categoriesId);
            HttpClient.getInstance().startTask(HttpHelper.TaskType.ServerList, this, params,ServerListEntity.class);
        }
        else{
            HttpClient.getInstance().startTask(HttpHelper.TaskType.CampusList, this, null,CampusEntity.class);
        }
    }


    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError apiError) {
        super.taskError(taskType, apiError);
        // Ends the refresh on failure as well, using the opposite flag from the success path.
        mBinding.srRefresh.finishLoad(true);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem items) {
        super.taskFinished(taskType, items);
        if(taskType == HttpHelper.TaskType.ServerList){
            // A category result has no sections, so its data becomes the list of a single Serv
            // marked noTitle. CampusServiceListView then shows that section without its top bar.
            ServerListEntity seb = (ServerListEntity) items;
            CampusEntity campusEntity = new CampusEntity();
            CampusEntity.Data data = new CampusEntity.Data();
            CampusEntity.Data.Serv serv = new CampusEntity.Data.Serv();
            serv.setList(seb.getData());
            serv.setNoTitle(true);
            List<CampusEntity.Data.Serv> servs = new ArrayList<>();
            servs.add(serv);
            data.setServ(servs);
            campusEntity.setData(data);
            setServiceList(campusEntity);
        }
        else{
            CampusEntity campusEntity = (CampusEntity) items;
            setServiceList(campusEntity);
        }
        // Ends the refresh only after the list has been replaced and the adapter notified.
        mBinding.srRefresh.finishLoad(false);
    }


    /**
     * 设置业务列表
     */
    private void setServiceList(CampusEntity campusEntity){
        // Banner data is read only in campus mode; the entity wrapped in category mode carries no
        // banner.
        if(bannerCampus != null){
            mBanner = campusEntity.getData().getBanner();
            bannerCampus.setBannerList(campusEntity.getData().getBanner());
        }
        // The list is refilled in place because this is the instance given to CampusAdapter in
        // initView, then the adapter is told to redraw every row.
        mClassItems.clear();
        mClassItems.addAll(campusEntity.getData().getServ());
        mCampusAdapter.notifyDataSetChanged();
    }



    @Override
    protected ViewBinding getViewBinding() {
        // Sets mBinding, which initView, initListener, loadData and both task callbacks
        // dereference.
        mBinding = ActivityServerListBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_server_list;
    }
}
