/*
 * Header of the alumni screen that shows service shortcuts in a five-column grid and sends each
 * tap either to the login screen or to a web page. initView inflates the layout and lets
 * ButterKnife bind mRvService. setData builds the adapter on the first call and refreshes it on
 * later calls, then attaches the click listener. Taps read mServerList, which is the same list the
 * adapter displays.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.hs.zhhs.channel.login.LoginActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.adapter.AlumnusHeaderAdapter;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlumnusHeader extends LinearLayout {

    public AlumnusHeader(Context context) {
        super(context);
        initView(context);
        // mContext is set after initView, which uses its context argument directly, so inflating
        // does not depend on this field.
        mContext = context;
    }

    public AlumnusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    /**
     * ButterKnife fills this in through AlumnusHeader_ViewBinding; it is null until binding runs.
     */
    RecyclerView mRvService;


    /**
     * The adapter receives this same instance, so later updates clear and refill it instead of
     * replacing it.
     */
    private List<AlumnusEntity.ServerListBean> mServerList = new ArrayList<>();
    private AlumnusHeaderAdapter mAdapter;

    private void initView(Context context) {
        View view = ViewGroup.inflate(context, R.layout.header_alumnus, this);
        // This binding must happen before setData, which uses mRvService.
        ButterKnife.bind(this, view);
    }

    private Context mContext;

    public void setData(List<AlumnusEntity.ServerListBean> serverList) {
        // The first call creates the adapter and a vertical five-column GridLayoutManager; for
        // example, 7 services fill one row of 5 and one row of 2. Later calls only replace the
        // contents.
        if (mAdapter == null) {
            mServerList.addAll(serverList);
            mAdapter = new AlumnusHeaderAdapter(mContext, R.layout.item_alumnus_header_service, mServerList);
            mRvService.setLayoutManager(new GridLayoutManager(mContext, 5,OrientationHelper.VERTICAL,false));
            mRvService.setAdapter(mAdapter);
        } else {
            mServerList.clear();// 防重复加载

            mServerList.addAll(serverList);
            mAdapter.notifyDataSetChanged();
        }
        // Runs on every setData call and replaces the earlier listener; by this point mAdapter has
        // been created.
        setClick();
    }

    private void setClick() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                HashMap<String, String> paramMap = new HashMap<>();
                String serverUrl = mServerList.get(position).getServerUrl();
                // A service whose URL contains needLogin=1 needs a logged-in user; a logged-out
                // tap opens the login screen and does not open the URL.
                if (!DataLoader.getInstance().isLogin() && serverUrl.contains("needLogin=1")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
                    mContext.startActivity(intent);
                } else {
                    // Any other tap opens the URL in WebViewActivity. Utils.appendUrlParams adds
                    // the item id to serverUrl, and also XPS-UserId when the user is logged in.
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    if (DataLoader.getInstance().isLogin()) {
                        paramMap.put("XPS-UserId", SharedPreferenceHandler.getXPSUserId(mContext));
                    }
                    paramMap.put("id", mServerList.get(position).getItemId());
                    intent.putExtra("url", Utils.appendUrlParams(paramMap, serverUrl));
                    mContext.startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
