/*
 * Shows a bottom share sheet held in one static Dialog that is shared across all calls. Each
 * showShareView call rebuilds the dialog through init, dismissing any previous one first, then
 * wires the two share buttons and shows it. A tap on a share button closes the sheet and passes
 * the listener a numeric share type. The cancel button and outside taps close it without calling
 * the listener.
 */
package com.hs.zhhs.common.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.hs.zhhs.R;

public class ShareMenu {

    private static Dialog mShareDialog;

    public static void init(Context context) {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }

        mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);

        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        View view = View.inflate(context, R.layout.view_share, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        window.setContentView(view);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width and is
        // only as tall as its content.
        window.setLayout(-1, -2);
    }

    public static void showShareView(Context context, ShareMenuListener listener) {
        init(context);

        // The buttons can be found on the dialog here because init has already set the inflated
        // view as its content.
        mShareDialog.findViewById(R.id.share_wx_but).setOnClickListener(onClickListener(listener));
        mShareDialog.findViewById(R.id.share_wx_pyq).setOnClickListener(onClickListener(listener));

        mShareDialog.show();
    }

    /**
     * Unlike dismiss, this clears the dialog whether or not it is showing.
     */
    public static void cancel() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    private static void dismiss() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    private static View.OnClickListener onClickListener(ShareMenuListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share_wx_but button gives type 1 and share_wx_pyq gives type 2; any other
                // view gives 3.
                int type = v.getId() == R.id.share_wx_but ? 1 : (v.getId() == R.id.share_wx_pyq ? 2 : 3);
                dismiss();
                // The reference is cleared even when dismiss skipped a dialog that was not
                // showing.
                mShareDialog = null;

                if(null != listener) {
                    listener.shareMenu(type);
                }
            }
        };
    }

    public interface ShareMenuListener {
        void shareMenu(int type);
    }
}
