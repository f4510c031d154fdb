/*
 * Binds comment rows from ResultBean items into view_item_comment, showing the avatar, nickname,
 * like state and count, content and creation time. A tap on the like area is passed to the
 * registered OnClickListener together with the bean and its position. The adapter changes no data
 * when tapped, so a new like state appears only after the row is bound again.
 */
package com.hs.zhhs.common.widget.commonactivity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.emtity.CommonCommentListEmtity;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

/**
 * 类描述：评论列表适配器
 */
public class CommentAdapter extends CommonAdapter<CommonCommentListEmtity.ResultBean> {

    /**
     * Stays null until setOnClickListener is called, and taps on the like area are ignored while
     * it is null.
     */
    private OnClickListener mOnClickListener;

    public CommentAdapter(Context context, List<CommonCommentListEmtity.ResultBean> datas) {
        super(context, R.layout.view_item_comment, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CommonCommentListEmtity.ResultBean resultBean, final int position) {
        ImageHelper.loadHeaderImage(resultBean.getHeadImage(), (ImageView) holder.getView(R.id.iv_item_comment_headImage));
        holder.setText(R.id.tv_item_comment_nickName, resultBean.getNickName());
        ((ImageView) holder.getView(R.id.iv_item_comment_awesome)).setSelected(resultBean.getCommentIsAwesome() != 0);
        // The like count is shown as a plain number, so a count of 12 shows "12".
        holder.setText(R.id.tv_item_comment_count, String.valueOf(resultBean.getAwesomeCount()));
        holder.setText(R.id.tv_item_comment_content, resultBean.getContent());
        holder.setText(R.id.tv_item_comment_createDate, Utils.friendlyTime(resultBean.getCreateDate()));

        // A new listener is set on every bind and captures the bean and position of that bind.
        holder.setOnClickListener(R.id.fl_item_comment_awesome, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.awesome(resultBean, position);
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Callback for taps on the like area, receiving the bound bean and its adapter position.
     */
    public interface OnClickListener {
        void awesome(CommonCommentListEmtity.ResultBean resultBean, int position);
    }
}
