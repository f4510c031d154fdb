/*
 * Builds the home page header from three children found by id: a banner carousel, a five-column
 * grid of service entries and the HomeCourseView course strip. Callers feed each child separately
 * through setBannerList, setService and setHomeBean. A tap on a service or a banner turns the
 * tapped bean into JSON with JsonUtil and passes it to DataLoader, which handles the navigation.
 * The one exception is a service of type "all", which opens ServiceListActivity.
 */
package com.module.home.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.model.DataLoader;
import com.module.campus.ServiceListActivity;
import com.hs.zhhs.channel.home.view.HomeCourseView;
import com.module.home.HomeBean;
import com.module.home.ServiceEntity;
import com.module.home.adapter.ServiceItemAdapter;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Package: com.module.home.view
 * @Description: 首页头部
 */
public class HomeHeaderView extends FrameLayout {
    RecyclerView rvService;
    HomeCourseView courseviewId;

    ViewGroup mGroupView;
    ServiceItemAdapter serviceItemAdapter;
    Context mContext;
    public CommonBanner bannerHomepage;
    /**
     * Set only by setBannerList and read by the banner click handler to map a position back to its
     * bean.
     */
    private List<HomeBean.BannerBean> mBannerList;
    /**
     * Handed to the service adapter once and then refilled in place by setService, so the adapter
     * keeps seeing the current entries.
     */
    private List<ServiceEntity> mServiceList = new ArrayList<>();

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mGroupView = (ViewGroup) inflate(context, R.layout.view_old_home_header, this);
        bannerHomepage = (CommonBanner) mGroupView.findViewById(R.id.banner_homepage);
        rvService = (RecyclerView) mGroupView.findViewById(R.id.rv_service);
        courseviewId = (HomeCourseView) mGroupView.findViewById(R.id.courseview_id);

        // Five service icons per row.
        rvService.setLayoutManager(new GridLayoutManager(context, 5));
        serviceItemAdapter = new ServiceItemAdapter(context, mServiceList);
        rvService.setAdapter(serviceItemAdapter);
        serviceItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ServiceEntity bean = mServiceList.get(position);
                // A service whose type is "all" opens ServiceListActivity with the argument "1";
                // every other entry is opened through DataLoader.openNativeOrThirdWeb.
                if(bean.getType().equals("all")){
                    ServiceListActivity.startAct(mContext,"1");
                }else{
                    // The bean is turned into a JSON string and parsed back because DataLoader
                    // takes a JSONObject; any exception here is swallowed, so the tap does
                    // nothing.
                    String s = JsonUtil.toJson(bean);
                    try {
                        JSONObject json = new JSONObject(s);
                        DataLoader dataLoader = DataLoader.getInstance();
                        dataLoader.openNativeOrThirdWeb(mContext, json, false);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        bannerHomepage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String s = JsonUtil.toJson(mBannerList.get(position));
                try {
                    JSONObject json = new JSONObject(s);
                    DataLoader dataLoader = DataLoader.getInstance();
                    // The bean's "ownerResource" value picks the resource to open, defaulting to 0
                    // when the field is missing.
                    dataLoader.openResource(mContext, json.optInt("ownerResource", 0), json);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Stores the list for click lookup, hands it to the banner, and hides the banner when the list
     * is null or empty; the null check on the banner guards the whole update.
     */
    public void setBannerList(List<HomeBean.BannerBean> bannerList) {
        if (bannerHomepage != null) {
            mBannerList = bannerList;
            bannerHomepage.setBannerList(bannerList);
            if (bannerList == null || bannerList.size() == 0) {
                Utils.setViewStatus(bannerHomepage, View.GONE);
            } else {
                Utils.setViewStatus(bannerHomepage, View.VISIBLE);
            }
        }
    }

    public void setHomeBean(HomeBean homeBean) {
        courseviewId.setData(homeBean);
    }

    /**
     * The list must not be null, because addAll throws on a null argument.
     */
    public void setService(List<ServiceEntity> list) {
        mServiceList.clear();
        mServiceList.addAll(list);
        serviceItemAdapter.notifyDataSetChanged();
    }
}
