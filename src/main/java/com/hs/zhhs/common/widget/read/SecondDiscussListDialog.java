/*
 * Bottom sheet listing one comment and its replies, with a reply bar that opens an input popup.
 * setCommented resets the list to the head comment at position 0, with replies following it. Task
 * results arrive through TaskListener. The Login type refreshes the list and reply count. The
 * Logout type finishes a sent reply, restores the reply bar and notifies the OnReplyListener with
 * the comment's position and text. Reaching the list end calls onLoadMore, which reloads after a
 * two-second delay.
 */
package com.hs.zhhs.common.widget.read;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hs.zhhs.R;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListener;
import com.hs.zhhs.common.utils.ScreenUtil;
import com.hs.zhhs.common.widget.input.InputBoxPop;
import com.hs.zhhs.common.widget.read.adapter.SecondDiscussAdapter;
import com.hs.zhhs.common.widget.view.LoadingImgView;
import com.hs.zhhs.common.widget.view.refreshlayout.MutiLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SecondDiscussListDialog extends BottomSheetDialog implements TaskListener, MutiLoadRecyclerView.OnLoadListener {

    // 评论点击事件接口.
    public interface OnReplyListener {

        // 评论回复事件.
        void onReply(int position, String content);
    }

    private CommentItem.Data mCommentBean;
    /**
     * Shown reply count, kept in step by setTotalReplyCount and raised by one per finished reply.
     */
    private int mTotalReplyCount;
    private LoadingImgView mLoadingImgView;

    private OnReplyListener mOnReplyListener;
    private MutiLoadRecyclerView mLoadMoreRv;
    // 评论回复列表.
    private List<CommentItem.Data> mCommentItems = new ArrayList<>();
    private final View mView;
    private SecondDiscussAdapter mDetailsAdapter;
    private TextView mTvTotalReply;
    private Context mContext;
    private LinearLayout mLlReply;

    // 输入框顶部因位置显示不全所做的view
    private View mRootView;
    // 回复内容
    private String mReplyMsg;
    private InputBoxPop mInputBoxPop;
    // 选中的评论位置
    private int mReplyPosition;
    private TextView mTvReply;

    public SecondDiscussListDialog(Context context) {

        super(context, R.style.custom_dialog);

        mContext = context;
        mView = View.inflate(context, R.layout.layout_discuss_list, null);

        initView(mView);
        setContentView(mView);

        //设置默认展开高度
        View parent = (View) mView.getParent();
        // The sheet's parent container exists only after setContentView, so the behaviour is
        // looked up afterwards. A peek height equal to the screen height makes the sheet open
        // fully expanded.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(mContext));
    }

    /**
     * Replaces any earlier list with this comment alone and records its position for onReply. The
     * reply prompt text is set here too, since initView has already created the views.
     */
    public void setCommented(CommentItem.Data result, int replyPosition) {

        mCommentBean = result;
        mReplyPosition = replyPosition;

        // 头部的评论数据
        mCommentItems.clear();
        mCommentItems.add(result);

        if (null != mTvReply) {
            mTvReply.setText("回复" + result.getAuthor());
        }

    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        mOnReplyListener = onReplyListener;
    }

    /**
     * Set this before the first reply tap: the input popup is created once and takes this view at
     * that moment.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    private void initView(View view) {

        LinearLayout ll_second_reply_container = view.findViewById(R.id.ll_second_reply_container);
        mTvTotalReply = view.findViewById(R.id.tv_totalReplyCount);
        mLoadMoreRv = view.findViewById(R.id.srv_second_discuss);
        mDetailsAdapter = new SecondDiscussAdapter(mContext, null);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_second_reply_container.getLayoutParams();
        // The reply area is fixed at 80% of screen height, e.g. 1600 on a 2000-pixel-high screen.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.8);
        ll_second_reply_container.setLayoutParams(layoutParams);

        mLlReply = view.findViewById(R.id.ll_reply);
        mLoadingImgView = view.findViewById(R.id.iv_loading);
        mTvReply = view.findViewById(R.id.tv_reply);

        mLlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputBox();
            }
        });

        mLoadMoreRv.setAdapter(mDetailsAdapter);
        mLoadMoreRv.setOnLoadListener(this);
        mLoadMoreRv.addLoadMoreView();
    }

    /**
     * 展示文本框
     */
    private void showInputBox() {
        // The popup is built once and reused, so its prompt quotes whichever comment was set
        // before the first tap. With none set, the prompt is empty.
        if (null == mInputBoxPop) {

            mInputBoxPop = new InputBoxPop(this, mRootView);
            String otherReply = "";
            if (null != mCommentBean) {
                otherReply = "回复 " + mCommentBean.getAuthor() + ": " + mCommentBean.getContent();
            }
            mInputBoxPop.setOtherReply(otherReply);
            mInputBoxPop.setOnSendListener(new InputBoxPop.OnSendListener() {
                @Override
                public void send(String msg) {

                    // The text is kept for the finishing step. The reply bar stays disabled until
                    // that step re-enables it, so the bar cannot reopen the input meanwhile.
                    mReplyMsg = msg;
                    mLoadingImgView.setLoading(true);
                    mLlReply.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 2000);
                }
            });
        }

        mInputBoxPop.showPopupWindow();
    }

    private void setTotalReplyCount(int count) {
        mTotalReplyCount = count;
        // The count is placed into the read_count string resource through String.format.
        mTvTotalReply.setText(String.format(mContext.getString(R.string.read_count), count));
    }

    @Override
    public void taskStarted(HttpHelper.TaskType type) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {

        switch (type) {
            case Login:

                // The loading indicator stops first, even when the result is not a CommentBean.
                mLoadMoreRv.stopLoad();
                if (result instanceof CommentBean) {
                    CommentBean commentResponse = (CommentBean) result;

                    mDetailsAdapter.notifyDataSetChanged();
                    // The total counts every list entry, head comment included. Past 40 entries,
                    // e.g. at 41, the footer switches to no more data.
                    setTotalReplyCount(mCommentItems.size());

                    if (mCommentItems.size() > 40) {
                        mLoadMoreRv.noMoreData();
                    }
                }

                break;
            case Logout:

                // Undoes the send step's loading state and disabled reply bar.
                mLoadingImgView.setLoading(false);
                mLlReply.setEnabled(true);

                // 评论回复数 + 1
                setTotalReplyCount(++mTotalReplyCount);

                CommentBean.Result.ReplyList addReply = new CommentBean.Result.ReplyList();
                addReply.setContent(mReplyMsg);
                addReply.setTime(System.currentTimeMillis());
                CommentBean.Result.ReplyList.User addUser = new CommentBean.Result.ReplyList.User();
                addUser.setName("示例用户");
                addUser.setPortrait("https://s3.ax1x.com/2021/01/07/seISsg.jpg");
                addUser.setType("1");
                addReply.setUser(addUser);

                // Signals a row at position 1, directly under the head comment, and rebinds the
                // rows from there on so later positions shift. The list then scrolls back to the
                // top.
                mDetailsAdapter.notifyItemInserted(1);
                mDetailsAdapter.notifyItemRangeChanged(1, mCommentItems.size() - 1);
                mLoadMoreRv.getRecyclerView().scrollToPosition(0);

                // The listener gets the position given to setCommented and the sent text.
                if (null != mOnReplyListener) {
                    mOnReplyListener.onReply(mReplyPosition, mReplyMsg);
                }

                break;
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType type, ApiError error) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, JSONObject result) {

    }

    @Override
    public void onLoadMore() {

        // Waits two seconds on the calling thread's looper before initComment runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initComment();
            }
        }, 2000);
    }

    private void initComment() {
    }


}
