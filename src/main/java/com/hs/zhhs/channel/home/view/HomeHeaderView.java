/*
 * Home page header that inflates a banner and a four-column service grid into itself;
 * setBannerList and setService supply their data. The grid adapter is built once over
 * mServiceList, and setService refills that same list in place before notifying, so the adapter
 * and the click handler index the same data. Banner and service taps pass the item at the tapped
 * position to ClientHelper. showContentView hides or shows the header parts together.
 */
package com.hs.zhhs.channel.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.adapter.ServiceItemAdapter;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderView extends FrameLayout {

    private Context mContext;
    private ViewGroup mGroupView;
    public CommonBanner bannerHomepage;
    private RecyclerView rvService;
    /**
     * Kept so a banner tap at position n looks up the same list the banner was given. It stays
     * null until setBannerList runs.
     */
    private List<HomeBean.Item.Banner> mBannerList;
    private ServiceItemAdapter serviceItemAdapter;
    /**
     * Shared with serviceItemAdapter as its backing list, so it is never reassigned, only cleared
     * and refilled.
     */
    private final List<ServiceEntity> mServiceList = new ArrayList<>();

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Switches the service block, the title and the banner together; GONE also gives up their
     * layout space.
     */
    public void showContentView(boolean isShow) {
        int visiable = isShow ? VISIBLE : GONE;
        mGroupView.findViewById(R.id.service_ll).setVisibility(visiable);
        mGroupView.findViewById(R.id.tv_title).setVisibility(visiable);
        bannerHomepage.setVisibility(visiable);
    }

    private void initView(Context context) {
        mContext = context;
        mGroupView = (ViewGroup) ViewGroup.inflate(context, R.layout.view_home_header, this);
        bannerHomepage = mGroupView.findViewById(R.id.banner_homepage);
        rvService = mGroupView.findViewById(R.id.rv_service);
        // Four columns, so the eight-item cap in setService gives at most two rows.
        rvService.setLayoutManager(new GridLayoutManager(context, 4));
        serviceItemAdapter = new ServiceItemAdapter(context, mServiceList);
        rvService.setAdapter(serviceItemAdapter);
        serviceItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ServiceEntity service = mServiceList.get(position);
                // The cast requires a BaseActivity as the hosting context; any other context type
                // throws ClassCastException on tap.
                ClientHelper.openServer((BaseActivity) mContext, service);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        bannerHomepage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClientHelper.openBannar(mContext, mBannerList.get(position));
            }

        });
    }

    /**
     * Nothing is stored when the banner view was not found, which keeps mBannerList and the
     * banner's own list in step.
     */
    public void setBannerList(List<HomeBean.Item.Banner> list) {
        if (bannerHomepage != null) {
            mBannerList = list;
            bannerHomepage.setBannerList(list);
            if (list != null) {
                list.size();
            }
        }
    }

    public void setService(List<ServiceEntity> list) {
        mServiceList.clear();
        // Caps the grid at eight entries: 11 services show their first 8, while 5 services show
        // all 5. The list must be non-null, because its size is read first.
        List<ServiceEntity> subList = list.size() > 8 ? list.subList(0, 8) : list;
        mServiceList.addAll(subList);
        serviceItemAdapter.notifyDataSetChanged();
    }
}
