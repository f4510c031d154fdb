/*
 * Renders the topic-services section of a multi-type list: a row whose item is a non-empty list
 * starting with a SpecialService gets a fixed title and a nested two-column grid of thumbnail
 * banners. It uses the same row layout as the my-services delegate and, like it, builds a new
 * inner adapter on every bind. Tapping a banner opens a web page for that topic when the user is
 * logged in, and the login screen otherwise.
 */
package com.hs.zhhs.channel.campus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.emtity.ServerEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import java.util.List;

public class ServerSpecialDelegate implements ItemViewDelegate<Object> {

    private Context mContext;

    public ServerSpecialDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Matches on the first element's type alone. Unlike the my-services delegate, no cell type
        // is checked.
        if (item instanceof List && !((List) item).isEmpty() && ((List) item).get(0) instanceof ServerEntity.Data.SpecialService) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        holder.setText(R.id.tv_title, "专题服务");

        List list = (List) data;
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        // Two banners per grid row. The adapter is rebuilt on each bind, so a recycled row never
        // keeps an earlier list.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        recyclerView.setAdapter(new SpecialAdapter(list, mContext));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_server;
    }

    static class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.ItemViewHolder> {

        private Context mContext;
        private List<ServerEntity.Data.SpecialService> specials;

        public SpecialAdapter(List<ServerEntity.Data.SpecialService> specials, Context context) {
            this.mContext = context;
            this.specials = specials;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_special_banner, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ServerEntity.Data.SpecialService model = specials.get(position);
            ImageHelper.loadNormalImage(model.getThumbnailUrl(), holder.iconView);

            holder.itemView.setOnClickListener(view -> {
                // The page address is the base server address plus the topic path and the record
                // id. The base comes from system property zhhs.server, with a built-in default
                // when that property is unset. For example, recId 42 gives an address ending in
                // h5/topicinfo/#/?id=42. Without login, the login screen opens instead and the
                // topic page is not shown.
                if (ClientHelper.isLogin()) {
                    //打开页面
                    WebViewActivity.startActivity(mContext, "专题详情", System.getProperty("zhhs.server", "https://app.portal.example/") + "h5/topicinfo/#/?id=" + model.getRecId(), "TOKEN");
                } else {
                    //需要登陆
                    ClientHelper.openLogin(mContext);
                }
            });
        }

        @Override
        public int getItemCount() {
            return specials.size();
        }

        /**
         * Holds only the banner image; no title text is bound.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            RoundImageView iconView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
