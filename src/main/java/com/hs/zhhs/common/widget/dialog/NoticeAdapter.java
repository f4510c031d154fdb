/*
 * Shows a list of NoticeBean objects, one per page, putting each title and content into two
 * TextViews; setData swaps the whole list and redraws every page.
 */
package com.hs.zhhs.common.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * NoticesDialog 的公告页，一条公告一页（item_notice_page）
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.PageHolder> {

    /**
     * Never null: starts empty and setData replaces null with an empty list, so getItemCount and
     * onBindViewHolder need no null checks.
     */
    private List<NoticeBean> mList = new ArrayList<>();

    public void setData(List<NoticeBean> list) {
        // A non-null list is kept by reference, not copied.
        mList = list == null ? new ArrayList<NoticeBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        NoticeBean notice = mList.get(position);
        holder.tvTitle.setText(notice.getTitle());
        holder.tvContent.setText(notice.getContent());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;

        PageHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
