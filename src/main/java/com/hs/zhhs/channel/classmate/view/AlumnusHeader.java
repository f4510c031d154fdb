/*
 * A header view that inflates its own layout into itself and shows service entries in a
 * five-column vertical grid. setData builds the adapter on its first call, backed by the view's
 * own list. Later calls refill that same list in place and ask for a full redraw. After every
 * setData a fresh item click listener is attached, which reads the clicked entry from the backing
 * list by position.
 */
package com.hs.zhhs.channel.classmate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.adapter.AlumnusHeaderAdapter;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlumnusHeader extends LinearLayout {

    private RecyclerView mRvService;
    private AlumnusHeaderAdapter mAdapter;
    /**
     * The adapter is built over this list, and later calls only clear and refill it, so the same
     * list instance stays in use.
     */
    private List<AlumnusEntity.ServerListBean> mServerList = new ArrayList<>();
    private Context mContext;

    public AlumnusHeader(Context context) {
        super(context);
        initView(context);
        // initView takes the constructor's context parameter, so mContext being assigned only
        // afterwards does not affect inflation.
        mContext = context;
    }

    public AlumnusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    private void initView(Context context){
        // With this view as the root, the layout is attached to it and the root is returned, so ll
        // is the header itself.
        LinearLayout ll = (LinearLayout) ViewGroup.inflate(context, R.layout.header_alumnus, this);
        mRvService = ll.findViewById(R.id.rv_service);
    }

    /**
     * servers must not be null, since ArrayList.addAll throws on a null collection.
     */
    public void setData(List<AlumnusEntity.ServerListBean> servers){
        if (mAdapter == null){
            mServerList.addAll(servers);
            mAdapter = new AlumnusHeaderAdapter(mContext, R.layout.item_alumnus_header_service, mServerList);
            mRvService.setLayoutManager(new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false));
            mRvService.setAdapter(mAdapter);
        }else {
            mServerList.clear();
            mServerList.addAll(servers);
            mAdapter.notifyDataSetChanged();
        }
        // mAdapter is non-null by this point because the first branch creates it, and each call
        // replaces the previous listener.
        setClick();
    }

    private void setClick(){
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Map<String, String> params = new HashMap<>();

                final String serviceUrl = mServerList.get(position).getServerUrl();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

}
