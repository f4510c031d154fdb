/*
 * Binds second-level replies (ReplyList entries) into the view_second_discuss layout, showing the
 * user's portrait, name, reply content and a relative time from Utils.friendlyTime.
 */
package com.hs.zhhs.common.widget.read.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.read.CommentBean;

import java.util.List;

/**
 * 回复的回复 二级回复  adapter
 */
public class SecondDiscussAdapter extends CommonAdapter<CommentBean.Result.ReplyList> {

    public SecondDiscussAdapter(Context context, List<CommentBean.Result.ReplyList> list) {
        super(context, R.layout.view_second_discuss, list);
    }


    @Override
    protected void convert(ViewHolder holder, CommentBean.Result.ReplyList item, int position) {
        // Only the first row shows view_line; every row sets it explicitly because a recycled row
        // may have been first before.
        holder.setVisible(R.id.view_line, position == 0);

        holder.setImageUrl(R.id.iv_header, item.getUser().getPortrait());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_name, item.getUser().getName());
        holder.setText(R.id.tv_time, Utils.friendlyTime(item.getTime()));

    }
}
