/*
 * A bottom list dialog that shows strings, an optional title and a cancel button. It reports
 * either the tapped index through SelectDialogListener or a cancel through
 * SelectDialogCancelListener. The constructors only store arguments; onCreate inflates the layout,
 * sets the window animation, full width, and a y offset equal to the display height, then
 * initViews binds the adapter, the title and the cancel button. The cancelDismiss flag starts true
 * and is cleared by a pick or a cancel tap, so the dismiss listener reports a cancel only for
 * other dismissals, such as an outside touch or a back press.
 */
package com.hs.zhhs.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private List<String> mName;
    private Button mBtn_Cancel;

    private SelectDialogCancelListener mCancelListener;
    private SelectDialogListener mListener;
    private String mTitle;
    private TextView mTv_Title;
    private boolean cancelDismiss = true;

    /**
     * The four constructors differ only in whether a title and a cancel listener are stored. All
     * of them close on outside touch.
     */
    public SelectDialog(Activity activity, SelectDialogListener listener, List<String> name) {
        super(activity, R.style.transparentFrameWindowStyle);
        mActivity = activity;
        mListener = listener;
        mName = name;
        //点击dialog外部，消失
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, SelectDialogListener listener, List<String> name, String title) {
        super(activity, R.style.transparentFrameWindowStyle);
        mActivity = activity;
        mListener = listener;
        mName = name;
        mTitle = title;
        //点击dialog外部，消失
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> name) {
        super(activity, R.style.transparentFrameWindowStyle);
        mActivity = activity;
        mListener = listener;
        mCancelListener = cancelListener;
        mName = name;
        //点击dialog外部，消失
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<String> name, String title) {
        super(activity, R.style.transparentFrameWindowStyle);
        mActivity = activity;
        mListener = listener;
        mCancelListener = cancelListener;
        mName = name;
        mTitle = title;
        //点击dialog外部，消失
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口的内容页面
        setContentView(getLayoutInflater().inflate(R.layout.view_dialog_select, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //获得window窗口的属性
        Window window = getWindow();
        //设置窗口的动画
        window.setWindowAnimations(R.style.share_animation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // A y offset equal to the full display height pushes the window toward the bottom edge.
        attributes.y = height;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置窗口的属性
        onWindowAttributesChanged(attributes);

        initViews();
    }

    private void initViews() {
        // The adapter uses mName as its data, so the rows follow the list's order.
        DialogAdapter dialogAdaptor = new DialogAdapter(getContext(), R.layout.view_dialog_item, mName);
        RecyclerView recyclerView = findViewById(R.id.dialog_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dialogAdaptor);
        mBtn_Cancel = findViewById(R.id.mBtn_Cancel);
        mTv_Title = findViewById(R.id.mTv_Title);
        mBtn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss, as after a pick, so that the dismiss listener below does
                // not report this cancel a second time.
                boolean reportCancel = cancelDismiss && mCancelListener != null;
                cancelDismiss = false;
                dismiss();
                // The cancel callback runs after dismiss has started, using the value captured
                // before the flag was cleared.
                if (reportCancel) {
                    mCancelListener.onCancelClick();
                }
            }
        });
        // The title is shown only when it is non-empty. Otherwise it is hidden, which also changes
        // which row backgrounds the adapter picks.
        if (!TextUtils.isEmpty(mTitle) && mTv_Title != null) {
            mTv_Title.setVisibility(View.VISIBLE);
            mTv_Title.setText(mTitle);
        } else {
            mTv_Title.setVisibility(View.GONE);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancelDismiss && mCancelListener != null) {
                    mCancelListener.onCancelClick();
                }
            }
        });
    }

    private class DialogAdapter extends CommonAdapter<String> {

        public DialogAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Picks each row's background by its place in the list and by whether a title sits above.
         * With three items and no title, the rows get the top, center and bottom shapes, and the
         * divider shows under rows 0 and 1.
         */
        @Override
        protected void convert(ViewHolder holder, String s, final int position) {
            holder.setText(R.id.dialog_item_bt, s);
            holder.getView(R.id.dialog_item_line).setVisibility(View.GONE);

            // A single row takes the bottom shape under a title, or the stand-alone shape when
            // there is no title.
            if (1 == getItemCount()) {
                if (mTv_Title.getVisibility() == View.VISIBLE) {
                    holder.getView(R.id.dialog_item_bt).setBackgroundResource(R.drawable.select_dialog_item_bg_buttom);//只有标题和按钮
                } else {
                    holder.getView(R.id.dialog_item_bt).setBackgroundResource(R.drawable.dialog_item_bg_only);//只有按钮
                }
            } else {
                if (position == 0) {    // 第一项
                    holder.getView(R.id.dialog_item_line).setVisibility(View.VISIBLE);
                    // Under a visible title, the first row uses the center shape because the title
                    // occupies the top.
                    if (mTv_Title.getVisibility() == View.VISIBLE) {
                        holder.getView(R.id.dialog_item_bt).setBackgroundResource(R.drawable.select_dialog_item_bg_center);
                    } else {
                        holder.getView(R.id.dialog_item_bt).setBackgroundResource(R.drawable.select_dialog_item_bg_top);
                    }
                } else if (position == getItemCount() - 1) {  // 最后一项
                    holder.getView(R.id.dialog_item_bt).setBackgroundResource(R.drawable.select_dialog_item_bg_buttom);
                } else {    // 中间项
                    holder.getView(R.id.dialog_item_line).setVisibility(View.VISIBLE);
                    holder.getView(R.id.dialog_item_bt).setBackgroundResource(R.drawable.select_dialog_item_bg_center);
                }
            }

            // position is captured per bind, so each row reports its own zero-based index.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens without a listener. Clearing cancelDismiss before dismiss
                    // stops the dismiss listener from also reporting a cancel.
                    if (mListener != null) {
                        mListener.onItemClick(position);
                        cancelDismiss = false;
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Receives the zero-based index of the tapped string in the list given to the constructor.
     */
    public interface SelectDialogListener {
        //选择后的响应
        void onItemClick(int position);
    }

    public interface SelectDialogCancelListener {
        //取消时的响应
        void onCancelClick();
    }
}
