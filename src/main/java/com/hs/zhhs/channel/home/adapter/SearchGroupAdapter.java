/*
 * Renders each search result group as a titled row holding its own nested list. A group with
 * services gets a service adapter and a group with news gets a news adapter; both highlight the
 * current keyword, and tapping an entry opens that service or article. The no-data view shows when
 * the group has neither list.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.ReadActivity;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.entity.ResultEntity;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;

import java.util.List;

public class SearchGroupAdapter extends CommonAdapter<ResultEntity> {

    /**
     * Starts empty and is read when a row binds, so setSearchKey must be called before the adapter
     * is notified for new highlights to appear.
     */
    private String mSearchKey = "";

    public void setSearchKey(String searchKey) {
        this.mSearchKey = searchKey;
    }

    public SearchGroupAdapter(Context context, List<ResultEntity> mDatas) {
        super(context, R.layout.item_search_group, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, ResultEntity entity, int position) {
        holder.setText(R.id.tv_service_title, entity.getTitle());

        RecyclerView rv = holder.getView(R.id.rv_search_item);
        // The inner adapter is detached first, so a recycled row shows none of the previous
        // group's items when this group has no data.
        rv.setAdapter(null);
        boolean noData = true;
        if (entity.getServ() != null && entity.getServ().size() > 0) {
            SearchServiceAdapter adapter = new SearchServiceAdapter(mContext, entity.getServ(), mSearchKey);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Taps that UIUtil.isFastDoubleClick treats as a fast repeat are ignored, so
                    // one quick double tap does not open the target twice.
                    if(!UIUtil.isFastDoubleClick()) {
                        // The position indexes the same list given to the inner adapter, so it
                        // maps straight to the tapped service.
                        ServiceEntity serv = entity.getServ().get(position);
                        ClientHelper.openServer(mContext, serv);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            noData = false;
        }

        if (entity.getNews() != null && entity.getNews().size() > 0) {
            SearchInfoAdapter adapter = new SearchInfoAdapter(mContext, entity.getNews(), mSearchKey);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(!UIUtil.isFastDoubleClick()) {
                        HomeBean.Item.News news = entity.getNews().get(position);
                        // Opens the article reader with the news item's article id.
                        ReadActivity.startRead(mContext, news.getArticleId());
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            noData = false;
        }

        // noData stays true only when both lists are null or empty.
        holder.setVisible(R.id.no_data, noData);


        rv.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
