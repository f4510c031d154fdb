/*
 * Draws the hot-services row of a multi-type list: a titled card tagged with the viewer's
 * identity, plus a vertical list of services showing icon, name and introduction. A row is
 * recognised as a non-empty list whose first entry is a ServiceEntity with cellType 2. Each bind
 * builds a fresh HotAdapter over that list. A tapped service is opened through ClientHelper using
 * the delegate's context.
 */
package com.hs.zhhs.channel.campus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.channel.mine.emtity.AccountInfo;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class ServerHotDelegate implements ItemViewDelegate<Object> {
    private Context mContext;

    public ServerHotDelegate(Context context) {
        mContext = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof List) {
            List<?> list = (List<?>) item;
            // Example: a first entry with cellType 2 selects this delegate, while cellType 1
            // selects the category delegate. Later entries are not inspected.
            return !list.isEmpty() && list.get(0) instanceof ServiceEntity && ((ServiceEntity) list.get(0)).getCellType() == 2;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        List<ServiceEntity> services = (List<ServiceEntity>) item;
        holder.setText(R.id.tv_title, "热门服务");
        // The tag defaults to the guest text and is replaced by the identity label only when a
        // user is logged in. Rebinding after logout therefore restores the default.
        holder.setVisible(R.id.tv_tag, true);
        holder.setText(R.id.tv_tag, "游客");
        if(ClientHelper.isLogin()){
            holder.setText(R.id.tv_tag, AccountInfo.identityTypeStringWithType(ClientHelper.getIdentity()));
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        // The layout manager and adapter are replaced on every bind, so a recycled holder shows
        // the current list.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));

        HotAdapter adapter = new HotAdapter(services,mContext);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_server;
    }

    /**
     * Static nested class, so it carries its own context instead of reading the delegate's field.
     */
    static class HotAdapter extends RecyclerView.Adapter<HotAdapter.ItemViewHolder> {
        private List<ServiceEntity> services;
        private Context mContext;

        public HotAdapter(List<ServiceEntity> services,Context context) {
            mContext = context;
            this.services = services;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_server_hot_service, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ServiceEntity service = services.get(position);
            ImageHelper.loadNormalImage(service.getImgUrl(),holder.iconView);
            holder.nameView.setText(service.getName());
            holder.descView.setText(service.getIntroduction());
            holder.itemView.setOnClickListener(v -> {
                // Opens the tapped service with the context given to the adapter at construction.
                ClientHelper.openServer(mContext,service);
            });
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView descView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                nameView = itemView.findViewById(R.id.tv_name);
                descView = itemView.findViewById(R.id.
                        tv_desc);
            }
        }
    }
}
