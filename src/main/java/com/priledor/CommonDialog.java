/*
 * Builds a dialog from a caller-supplied content view, filling its title and body text and wiring
 * its confirm and cancel buttons. Builder collects the title, plain or spanned content, confirm
 * listener and view; create makes the dialog on first use and applies them, and later create calls
 * reuse that dialog. When shown, onStart sets the window to 80% of the display width.
 */
package com.priledor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribebex.hsej.R;

public class CommonDialog extends Dialog {

    private Context mContext;

    /**
     * Package-private, so dialogs come from Builder.create; the context must be an Activity
     * because onStart casts it to read the display.
     */
    CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        Display display = (((Activity) mContext).getWindowManager()
                .getDefaultDisplay());
        WindowManager.LayoutParams lp = window.getAttributes();
        // A 1080 px wide display gives an 864 px wide dialog; the cast truncates any fraction.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    public static class Builder {
        /**
         * Made by create and kept, so getDialog returns null until create has run.
         */
        private CommonDialog mDialog;
        private Spanned mSpannedContent;

        public Builder(Context context) {
            mContext = context;
        }

        private String mTitle;
        private String mContent;
        private View mContentView;
        private View.OnClickListener mViewClickListener;
        private Context mContext;

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setSpanned(Spanned spannedContent) {
            this.mSpannedContent = spannedContent;
            return this;
        }

        public Builder setBtn(View.OnClickListener l) {
            this.mViewClickListener = l;
            return this;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

		public CommonDialog getDialog() {
			return mDialog;
		}

        public CommonDialog create() {
            if (mDialog == null) {
                mDialog = new CommonDialog(mContext, R.style.CommonDialog);
            }
            // The content view must be set before create and must hold tv_content, tv_title,
            // btn_confirm and btn_cancel.
            mDialog.setContentView(mContentView);
            mDialog.setCanceledOnTouchOutside(false);
            if(!TextUtils.isEmpty(mContent)){
                ((TextView) mContentView.findViewById(R.id.tv_content)).setText(mContent);
            }
            // When both plain and spanned content are given, the spanned text is set last and
            // wins.
            if(!TextUtils.isEmpty(mSpannedContent)){
                ((TextView) mContentView.findViewById(R.id.tv_content)).setText(mSpannedContent);
            }
            ((TextView) mContentView.findViewById(R.id.tv_title)).setText(mTitle);
            // A null or empty title hides the title view.
            mContentView.findViewById(R.id.tv_title).setVisibility(TextUtils.isEmpty(mTitle)?View.GONE:View.VISIBLE);

            // The confirm listener is attached as given; this code does not dismiss the dialog on
            // confirm.
            mContentView.findViewById(R.id.btn_confirm).setOnClickListener(mViewClickListener);
            mContentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            return mDialog;
        }

    }
}
