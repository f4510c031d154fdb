/*
 * Binds each list position to the data item at that position modulo the data size, so every copy
 * shows the same items; the item count is the data size times LOOP_COPIES while looping. Views and
 * holders come from the CBViewHolderCreator.
 */
package com.hs.zhhs.common.widget.convenientbanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.holder.Holder;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * 轮播页的适配器。循环时列表里放三份数据，ConvenientBanner 停在中间一份，滑到两头时再跳回中间，
 * 所以看起来可以一直往前或往后翻。
 */
public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder> {

    /**
     * 循环时数据重复的份数
     */
    public static final int LOOP_COPIES = 3;

    private final CBViewHolderCreator mCreator;
    /**
     * The same list given to the constructor; its size is read on every call, so outside edits
     * count after a notify.
     */
    private final List<T> mDatas;
    private boolean mCanLoop;
    private OnItemClickListener mOnItemClickListener;

    public CBPageAdapter(CBViewHolderCreator creator, List<T> datas, boolean canLoop) {
        this.mCreator = creator;
        this.mDatas = datas;
        this.mCanLoop = canLoop;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed so layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
        return mCreator.createHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final int realPosition = getRealPosition(position);
        holder.updateUI(mDatas.get(realPosition));
        // Replaced on each bind with the data position captured; the listener field is read at
        // click time, so setOnItemClickListener works without rebinding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(realPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 4 items looping give 12 list positions.
        return mCanLoop ? getRealItemCount() * LOOP_COPIES : getRealItemCount();
    }

    /**
     * 数据的实际条数
     */
    public int getRealItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 列表位置换算成数据位置，例如 3 条数据循环时位置 4 对应第 1 条
     */
    public int getRealPosition(int position) {
        int realCount = getRealItemCount();
        // The zero check avoids modulo by zero on an empty list.
        return realCount == 0 ? 0 : position % realCount;
    }

    public boolean isCanLoop() {
        return mCanLoop;
    }

    public void setCanLoop(boolean canLoop) {
        // Changes the count without notifying; ConvenientBanner.setCanLoop calls
        // notifyDataSetChanged after this.
        this.mCanLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
