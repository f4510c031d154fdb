/*
 * Binds each top-level comment into the view_home_discuss row layout through CommonAdapter's
 * convert hook. It fills in the avatar, text, author, relative time and the writer badge. Nested
 * replies from getChildren are drawn inline as ExpandableTextView rows inside a LinearLayout.
 * Three tappable areas pass their clicks to the single listener set through setListener, along
 * with the row position and a DiscussOption naming the area.
 */
package com.hs.zhhs.common.widget.read.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.read.CommentItem;
import com.hs.zhhs.common.widget.read.view.ExpandableTextView;

import java.util.List;

/**
 * 一级回复 adapter
 */
public class DiscussAdapter extends CommonAdapter<CommentItem.Data> {
    /**
     * Optional: each click handler checks it for null, so clicks are dropped until setListener is
     * called.
     */
    private DiscussListener mListener;

    public DiscussAdapter(Context context, List<CommentItem.Data> list) {
        super(context, R.layout.view_home_discuss, list);
    }

    public void setListener(DiscussListener listener) {
        this.mListener = listener;
    }


    /**
     * Tells the listener which of the three tappable areas in a row was clicked.
     */
    public enum DiscussOption {
        showReplyList, // 查看回复
        openInput,
        openMenuDialog,
    }

    public interface DiscussListener {
        void discussAction(View view, DiscussOption option, int position);
    }


    @Override
    protected void convert(ViewHolder holder, CommentItem.Data item, final int position) {
        holder.setImageAvatarUrl(R.id.iv_header, item.getAvatarUrl());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_name, item.getAuthor());
        holder.setText(R.id.tv_time, Utils.friendlyTime(item.getCommentDate()));

        // Hidden at the start of every bind because rows are recycled; it is shown again below
        // only when the item has children.
        holder.setVisible(R.id.consLayout_other_reply, false);
        holder.setVisible(R.id.tv_mine, item.isWriter());
        holder.setVisible(R.id.reply_list, false);
        // The label is the read_reply string followed by the count and a closing parenthesis, so a
        // count of 4 gives the string plus "4)".
        if (item.getReply() > 0) {
            holder.setText(R.id.reply_list_tv, mContext.getString(R.string.read_reply) + item.getReply() + ")");
        }

        LinearLayout layout = (LinearLayout) holder.getView(R.id.consLayout_other_reply);

        // Clearing first matters because a recycled row may still hold the previous item's reply
        // views; without it, replies would pile up.
        layout.removeAllViews();
        if (item.getChildren().size() > 0) {
            holder.setVisible(R.id.consLayout_other_reply, true);

            for (int index = 0; index < item.getChildren().size(); index++) {
                final CommentItem.Data secondItem = item.getChildren().get(index);
                // A new view is built for each child on every bind, and each becomes a full-width,
                // wrap-height row with 5dp of top padding.
                ExpandableTextView expandable = new ExpandableTextView(mContext);
                expandable.setPadding(0, Utils.dipPx(5.0F), 0, 0);
                expandable.setItem(secondItem);
                layout.addView(expandable, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // position is captured as final at bind time, so the listener receives the index this row
        // had when it was bound.
        holder.setOnClickListener(R.id.reply_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.discussAction(view, DiscussOption.showReplyList, position);
                }
            }
        });


        holder.setOnClickListener(R.id.reply_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.discussAction(view, DiscussOption.openInput, position);
                }
            }
        });

        holder.setOnClickListener(R.id.fl_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.discussAction(view, DiscussOption.openMenuDialog, position);
                }
            }
        });
    }
}
