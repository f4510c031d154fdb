/*
 * Builds the header for a list: a banner and a grid of service entries, inflated from one layout
 * into this frame. The banner's height comes from Utils, and the grid is backed by an anonymous
 * adapter that reads the shared mServiceList field. setServiceList replaces that field and
 * notifies the adapter, while setBannerList passes its data to the banner and shows or hides it.
 * Tapping a cell either sends a logged-out user to LoginActivity, when the entry's serverUrl
 * contains "needLogin=1", or opens that URL in WebViewActivity with extra query parameters.
 * Callers supply data after construction, and getBannerView hands out the banner.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.hs.zhhs.channel.login.LoginActivity;
import com.util.ContentAdapter;
import com.util.ImageHelper;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolMateCenterHeaderView extends FrameLayout{

    
    /**
     * Stored from the constructor, but the grid adapter and its click handler use the context
     * captured from initView's parameter.
     */
    Context mContext;
    
    BannerView mBannerView;
    StaticGridView mGridView;
    ContentAdapter mServiceViewAdapter;
    
    
    /**
     * Shared by setServiceList and the grid adapter; it stays null until the first setServiceList
     * call, and until then the grid has no cells.
     */
    JSONArray mServiceList;
    
    /**
     * Cached cell height in pixels; 0 means it has not been computed yet (see getItemHeight).
     */
    int mItemHright = 0;
    
    
    
    public SchoolMateCenterHeaderView(Context context) {
        super(context);
        
        initView(context);
    }

    
    public SchoolMateCenterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initView(context);
        
    }
    
    /**
     * Both constructors run this. The layout is inflated with this view as root, so its children
     * attach directly to the frame.
     */
    private void initView(final Context context) {
        mContext = context;
        
        inflate(context, R.layout.schoolfellow_headerview, this);
        
        mBannerView = (BannerView) findViewById(R.id.banner);
        mBannerView.setType(2);
        // The cast requires the banner's parent in the layout to be a LinearLayout. Only the
        // height is overridden, and the width keeps the layout's value.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBannerView.getLayoutParams();
        params.height = Utils.realUnlinkageBannerHeight(context);
        mBannerView.setLayoutParams(params);
        
        mGridView = (StaticGridView) findViewById(R.id.gridview);
        // The adapter is stored in mServiceViewAdapter in the same expression so that
        // setServiceList can notify it.
        mGridView.setAdapter(mServiceViewAdapter = new ContentAdapter() {
            
            // No data is passed in here; getCount, getView and the click handler all read
            // mServiceList directly.
            public void setData(JSONArray datas) {
                
            }
            
            @Override
            public int getCount() {
                // A null or empty list gives zero cells; otherwise the count is capped, for
                // example 7 entries give 7 cells and 12 entries give 10.
                if (mServiceList == null || mServiceList.length() <= 0) {
                    return 0;
                }
                // at most 10 service entries are shown
                return mServiceList.length() >= 10 ? 10 : mServiceList.length();
            }
            
            @Override
            public View getView(final int position, View convertView,
                    ViewGroup parent) {
                // Only new cells get layout params. Recycled cells keep the height they were
                // inflated with, which does not change because getItemHeight caches it.
                if (convertView == null) {
                    convertView = inflate(context,R.layout.itemcell_unlinkage_homepage_service, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getItemHeight(context)));
                }
                
                // An entry that is not a JSON object leaves the cell's image and name untouched.
                JSONObject item = mServiceList.optJSONObject(position);
                if (item != null) {
                    // Clears any background resource on the image view before ImageHelper loads
                    // the URL with the round services placeholder.
                    convertView.findViewById(R.id.img).setBackgroundResource(0);
                    ImageHelper.loadImage(context, item.optString("img"), (ImageView)convertView.findViewById(R.id.img), ImageHelper.PlaceholderType.RoundServices);
                    ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.optString("name"));
                }
                
                // The listener is rebuilt on every bind so that it captures this cell's current
                // position.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is checked again at click time because setServiceList may have
                        // replaced it after the cell was bound.
                        if (mServiceList == null || mServiceList.length() == 0) {
                            return;
                        }
                        JSONObject item = mServiceList.optJSONObject(position);
                        if (item == null) {
                            return;
                        }
                        
                        HashMap<String, String> params = new HashMap<String, String>();
                        
                        String serverUrl = item.optString("serverUrl");
                        // The login gate applies only when the user is logged out and the URL
                        // contains the flag; it opens LoginActivity and returns without opening
                        // the page.
                        if (!DataLoader.getInstance().isLogin() && serverUrl.contains("needLogin=1")) {
                            Intent intent = new Intent(context,LoginActivity.class);
                            ((Activity)context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                            context.startActivity(intent);
                            return;
                        }
                        
                        Intent intent = new Intent(context, WebViewActivity.class);
                        
                        final String url;
                        
                        // XPS-UserId is added only for a logged-in user, while id is always taken
                        // from itemId; Utils.appendUrlParams merges both into serverUrl.
                        if (DataLoader.getInstance().isLogin()) {
                            params.put("XPS-UserId", SharedPreferenceHandler.getXPSUserId(context));
                        }
                        params.put("id", item.optString("itemId"));
                        url = Utils.appendUrlParams(params, serverUrl);
                        
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                
                return convertView;
            }
        });
    }
    
    
    
    
    /**
     * The data is handed to the banner first in every case; a null or empty list then hides it and
     * any other list shows it.
     */
    public void setBannerList(JSONArray bannerList){
        if (mBannerView != null) {
            mBannerView.setData(bannerList);
            if (bannerList == null || bannerList.length() == 0) {
                Utils.setViewStatus(mBannerView, View.GONE);
            }else {
                Utils.setViewStatus(mBannerView, View.VISIBLE);
            }
        }
    }
    
    /**
     * The list is stored only when the adapter exists, which initView guarantees once construction
     * finishes.
     */
    public void setServiceList(JSONArray list){
        if (mServiceViewAdapter != null) {
            mServiceList = list;
            mServiceViewAdapter.notifyDataSetChanged();
        }
    }
    
    public BannerView getBannerView(){
        return mBannerView;
    }
    
    
    /**
     * Splits the screen width into five columns. If the screen is 1080px wide and dipToPixels
     * gives 60 for 20dp and 30 for 10dp, the height is (1080 - 60) / 5 + 30 = 234px. It is
     * computed once, from the first context passed in.
     */
    private int getItemHeight(Context context){
        if (mItemHright == 0) {
            mItemHright = (int) (((context.getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(context, 20)) / 5.0) + Utils.dipToPixels(context, 10));
        }
        return mItemHright;
    }
    
}
