/*
 * Shows messages in exactly two fixed sections. Each section row hosts its own nested RecyclerView
 * driven by a MessageCellAdapter. The outer list is owned by the caller and is mutated in place,
 * so the caller refreshes by calling notifyDataSetChanged. Cell taps from either section are sent
 * to one MessageCellClickListener, and the current tab type is pushed into each nested adapter on
 * every bind.
 */
package com.hs.zhhs.channel.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.MessageEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class MessageGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Indexed by section position; getItemCount reads indices 0 and 1, so both lists must exist
     * before binding.
     */
    private List<List<MessageEntity.Item>> mItems;
    private MessageCellClickListener mClickListener;
    private int mType = 0;


    /**
     * 消息所有cell点击回调
     */
    public interface MessageCellClickListener {
        void OnItemClickListener(MessageEntity.Item entity);
    }

    public MessageGroupAdapter(Context context, List<List<MessageEntity.Item>> items, MessageCellClickListener clickListener) {
        this.mContext = context;
        this.mItems = items;
        this.mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, R.layout.view_message_group);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.list_v);
        List<MessageEntity.Item> item = mItems.get(position);
        // The header title appears only above the second section and only when it has messages. In
        // MessageActivity that section holds messages older than a week.
        holder.itemView.findViewById(R.id.title_tv).setVisibility(position == 1 && item.size() > 0 ? View.VISIBLE : View.GONE);

        MessageCellAdapter adapter = (MessageCellAdapter) recyclerView.getAdapter();
        // The tag records which list the nested adapter was built on. The adapter is rebuilt only
        // when a recycled holder is bound to a different section's list; otherwise it is reused
        // and just refreshed.
        if (adapter == null || recyclerView.getTag(R.id.list_v) != item) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new MessageCellAdapter(mContext, item);
            recyclerView.setAdapter(adapter);
            recyclerView.setTag(R.id.list_v, item);

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position is relative to this section's list, so it indexes the captured
                    // list directly.
                    MessageEntity.Item entity = item.get(position);
                    if (mClickListener != null) mClickListener.OnItemClickListener(entity);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        // The type is reapplied on every bind, so after a tab change a notifyDataSetChanged on the
        // outer adapter is enough to update the icons.
        adapter.setType(mType);
        adapter.notifyDataSetChanged();
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public int getItemCount() {
        // Fixed at two sections, even when both are empty.
        return 2;
    }

}
