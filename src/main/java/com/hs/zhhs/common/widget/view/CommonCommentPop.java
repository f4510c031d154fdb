/*
 * Shows a bottom popup with one text field for entering a remark and hands the trimmed text to a
 * registered listener. showPop inflates the layout, wires the submit button, creates a focusable
 * full-width popup, dims the activity window and shows the popup at the bottom with the soft
 * keyboard resizing the layout. The listener set through setLishener is read only when submit is
 * clicked. Dismissing the popup in any way restores the window's full opacity.
 */
package com.hs.zhhs.common.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;

/**
 * 描述：添加备注：调用方法 new CommonCommentPop().showPop(activity, hint);
 */
public class CommonCommentPop {

    /**
     * Replaced on each showPop call; the click and dismiss callbacks use whichever instance is
     * current.
     */
    private PopupWindow mPopupWindow;
    /**
     * May stay null, in which case submit only closes the popup.
     */
    private CommentLishener mLishener;
    /**
     * Serves both as the field's placeholder and as the toast text when the input is blank.
     */
    private String mHint;

    public void showPop(Activity activity, String hint) {
        mHint = hint;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_pop_comment, null, false);
        setListener(contentView);
        // The popup must exist before addBackground runs, because addBackground attaches its
        // dismiss listener to this instance.
        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        addBackground(activity);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View activityLayout = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);
        mPopupWindow.showAtLocation(activityLayout, Gravity.BOTTOM, 0, 0);

    }

    private void setListener(View contentView) {
        final EditText editText = contentView.findViewById(R.id.et_comment_pop_edit);
        editText.setHint(mHint);
        Utils.getSoftInput(editText);
        contentView.findViewById(R.id.btn_comment_pop_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString().trim();
                // Whitespace-only input trims to empty, so it shows the hint as a toast and leaves
                // the popup open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastS(mHint);
                    return;
                }
                if (mLishener != null) {
                    mLishener.comment(content);
                }
                // Dismissing fires the listener from addBackground, which sets the activity alpha
                // back to 1.
                mPopupWindow.dismiss();
            }
        });
    }

    private void addBackground(final Activity activity) {

        //背景变暗
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // Alpha 0.7 dims the whole activity window behind the popup until it is dismissed.
        params.alpha = .7f;
        activity.getWindow()
                .setAttributes(params);

        //popup消失时恢复原状
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                lp.alpha = 1;
                activity.getWindow()
                        .setAttributes(lp);
            }
        });
    }

    /**
     * Can be called before or after showPop, since the listener is only looked up at click time.
     */
    public void setLishener(CommentLishener lishener) {
        mLishener = lishener;
    }

    public interface CommentLishener {

        void comment(String content);

    }

}
