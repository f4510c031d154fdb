/*
 * Draws the service-category row of a multi-type list: a titled card with a view-all button and a
 * four-column grid of categories. Tapping view-all opens ServerListActivity with no category,
 * which puts it in campus mode. Tapping a cell opens it with the cell's recId as the category and
 * the cell's name as the title. The context for both taps is kept in a static field so that the
 * static nested CategoryAdapter can reach it.
 */
package com.hs.zhhs.channel.campus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.ServerListActivity;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class ServerCategoryDelegate implements ItemViewDelegate<Object> {
    /**
     * Because the field is static, all instances share it, and it holds the context passed to
     * whichever delegate was constructed last.
     */
    private static Context mContext;

    public ServerCategoryDelegate(Context context){
        mContext = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof List) {
            List<?> list = (List<?>) item;
            // Only the first element is checked. Example: a list whose first entry has cellType 1
            // matches here even if later entries have cellType 2. An empty list matches neither
            // this delegate nor the hot delegate.
            return !list.isEmpty() && list.get(0) instanceof ServiceEntity && ((ServiceEntity) list.get(0)).getCellType() == 1;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The unchecked cast relies on isForViewType having matched this row.
        List<ServiceEntity> categories = (List<ServiceEntity>) item;

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        holder.setText(R.id.tv_title, "服务分类");

        holder.setVisible(R.id.tv_button, true);
        holder.setText(R.id.tv_button, "查看全部");
        holder.setOnClickListener(R.id.tv_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null category with the "all services" title selects ServerListActivity's
                // campus list with its banner.
                ServerListActivity.startAct(mContext,null,"全部服务");
            }
        });

        // A new layout manager and adapter are set on every bind, replacing those from any earlier
        // row this holder showed.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));

        CategoryAdapter adapter = new CategoryAdapter(categories);
        recyclerView.setAdapter(adapter);
    }

    static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder> {
        private List<ServiceEntity> categories;

        public CategoryAdapter(List<ServiceEntity> categories) {
            this.categories = categories;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_server_category_grid, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ServiceEntity category = categories.get(position);
            ImageHelper.loadNormalImage(category.getImgUrl(),holder.iconView);
            holder.nameView.setText(category.getName());
            holder.itemView.setOnClickListener(v -> {
                // Passes recId as categoriesId, so the opened screen requests that category's
                // service list.
                ServerListActivity.startAct(mContext,category.getRecId(),category.getName());
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView nameView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_server;
    }
}
