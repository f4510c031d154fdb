/*
 * Centered popup menu for one comment, showing the author and text plus delete and report rows.
 * Each row forwards its click to the optional OnDiscussMenuListener and then dismisses the popup,
 * whether or not a listener is set. Layout and click handlers are built in the constructor, so
 * setData works any time after construction. The delete row is shown only for a comment whose
 * isWriter() is true.
 */
package com.hs.zhhs.common.widget.read;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.R;

import razerdp.basepopup.BasePopupWindow;

public class DiscussMenuPop extends BasePopupWindow {

    private LinearLayout mDeleView;
    private CommentItem.Data mResult;
    private TextView mTvReply;

    /** 菜单回调接口 */
    private OnDiscussMenuListener mOnDiscussMenuListener;

    public DiscussMenuPop(Context context) {
        super(context);
        View popView = createPopupById(R.layout.view_pop_discuss_menu);
        setContentView(popView);
        initView(popView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);
    }

    private void initView(View contentView) {

        setPopupGravity(Gravity.CENTER);

        mTvReply = contentView.findViewById(R.id.tv_reply);
        LinearLayout llDelete = contentView.findViewById(R.id.ll_delete);
        LinearLayout llReport = contentView.findViewById(R.id.ll_report);
        mDeleView = llDelete;

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnDiscussMenuListener) {
                    mOnDiscussMenuListener.delete();
                }
                // Dismissal follows the callback, so the listener runs while the popup is still
                // showing.
                dismiss();
            }
        });

        llReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mOnDiscussMenuListener) {
                    mOnDiscussMenuListener.report();
                }

                dismiss();
            }
        });
    }

    /**
     * A null comment leaves the previous text and row visibility untouched.
     */
    public void setData(CommentItem.Data result) {
        mResult = result;

        if (null != mResult) {

            // GONE rather than INVISIBLE, so a hidden delete row takes no space.
            mDeleView.setVisibility(mResult.isWriter() ? View.VISIBLE : View.GONE);
            mTvReply.setText(mResult.getAuthor() + ": " + mResult.getContent());
        }
    }

    public interface OnDiscussMenuListener {

        void delete();

        void report();
    }

    public void setOnDiscussMenuListener(OnDiscussMenuListener onDiscussMenuListener) {
        mOnDiscussMenuListener = onDiscussMenuListener;
    }
}
