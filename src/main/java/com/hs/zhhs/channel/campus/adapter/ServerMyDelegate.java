/*
 * Renders the "my services" section of a multi-type list: a row whose item is a non-empty List of
 * ServiceEntity with cell type 0 gets a fixed title, an edit button and a nested five-column grid
 * of service icons. The owning adapter calls isForViewType to pick this delegate and inflates
 * getItemViewLayoutId. It then calls convert with the list, which builds a fresh ServerMyAdapter
 * over that same list on every bind. Tapping a grid cell opens that service through ClientHelper.
 * The edit button is forwarded to the ServerMyListener given at construction.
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
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class ServerMyDelegate implements ItemViewDelegate<Object> {

    private Context mContext;
    /**
     * May be null; the edit click checks it before calling.
     */
    private ServerMyListener myListener;

    public ServerMyDelegate(Context context, ServerMyListener myListener) {
        this.mContext = context;
        this.myListener = myListener;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only the first element is inspected. A list whose head is a ServiceEntity with cell type
        // 0 is claimed here, so ServiceEntity lists with any other cell type fall through to other
        // delegates. An empty list never matches.
        if (item instanceof List && !((List) item).isEmpty() && ((List) item).get(0) instanceof ServiceEntity) {
            if (((ServiceEntity) ((List<?>) item).get(0)).getCellType() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        // This is a raw cast. ServerMyAdapter reads every element as a ServiceEntity, so all
        // elements must be one, not just the first element checked in isForViewType.
        List list = (List) data;
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);

        holder.setText(R.id.tv_title, "我的服务");
        holder.setVisible(R.id.tv_button, true);
        holder.setText(R.id.tv_button, "编辑");
        holder.setOnClickListener(R.id.tv_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myListener != null) {
                    myListener.openEditActivity();
                }
            }
        });

        // A new layout manager and a new adapter are set on each bind, so a recycled row shows the
        // list it is bound to now; each grid row holds five icons.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 5));
        recyclerView.setAdapter(new ServerMyAdapter(list, mContext));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_server;
    }

    /**
     * Inner grid adapter. It keeps the caller's list reference rather than a copy, so changes to
     * that list appear only after a rebind or a notify call.
     */
    static class ServerMyAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<ServiceEntity> categories;
        private Context mContext;

        public ServerMyAdapter(List<ServiceEntity> categories, Context context) {
            this.categories = categories;
            this.mContext = context;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_my_grid, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ServiceEntity model = categories.get(position);
            ImageHelper.loadNormalImage(model.getImgUrl(), holder.iconView);
            holder.nameView.setText(model.getName());

            // The listener captures this position's model, so each cell opens its own service.
            holder.itemView.setOnClickListener(view -> {
                //打开页面
                ClientHelper.openServer(mContext, model);
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon_11);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Implemented by whoever builds this delegate; its single method runs when the edit button is
     * tapped.
     */
    public interface ServerMyListener {

        void openEditActivity();
    }
}
