package com.hs.zhhs.common.base.recyclerviewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows come from ItemViewDelegates: the view type of a row is the index of the
 * first delegate whose isForViewType accepts the item. A click on a row is reported with the
 * holder's adapter position, so a header added in front of this adapter counts as position 0.
 * It is typed on RecyclerView.ViewHolder so it can be handed to SwipeRecyclerView as it is; every
 * holder it makes is a ViewHolder.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mDelegates.add(itemViewDelegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDelegates.isEmpty()) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convertItem((ViewHolder) holder, mDatas.get(position), position);
    }

    /**
     * position is the item's index in mDatas, the one onBindViewHolder was given.
     */
    private void convertItem(ViewHolder holder, T t, int position) {
        for (int i = 0; i < mDelegates.size(); i++) {
            ItemViewDelegate<T> delegate = mDelegates.get(i);
            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    /**
     * The listener is read at click time, so it may be set after the rows are created.
     */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                return false;
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list the adapter reads and redraws every row.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
