/*
 * Confirmation dialog for joining an activity: it shows the activity name inside a formatted
 * string and offers a notify-friends checkbox. Cancel and confirm share one click handler, which
 * forwards the clicked view to the listener and then dismisses. The listener therefore tells the
 * two buttons apart by view id and reads the checkbox through getIsCheck.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pribebex.hsej.R;

/**
 * 活动报名的确认框：写着活动名称，可勾选“通知好友”（getIsCheck），取消或确认都交给 setOnCheckListener
 * 的监听（确认按钮的 id 为 btn_confirm）后关闭。
 */
public class ActivityJoinDialog extends Dialog {
    private View.OnClickListener mListener;

    public ActivityJoinDialog(Context context, String activityName) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_activity_join);
        ((TextView) findViewById(R.id.textview_content)).setText(
                String.format(context.getString(R.string.activitydetails_join_confirm), activityName));
        // The listener is called first, then the dialog closes whatever the listener does; with no
        // listener set, either button only closes the dialog.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view);
                }
                dismiss();
            }
        };
        findViewById(R.id.btn_cancel).setOnClickListener(click);
        findViewById(R.id.btn_confirm).setOnClickListener(click);
    }

    public void setOnCheckListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Reads the checkbox on each call instead of caching it, so it reflects the state at the
     * moment of the click.
     */
    public boolean getIsCheck() {
        return ((CheckBox) findViewById(R.id.checkbox_inform)).isChecked();
    }
}
