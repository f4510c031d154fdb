/*
 * Shows a centered confirmation dialog with caller-supplied title and button labels, and a body
 * made by substituting the given content into a string resource and rendering the result as HTML.
 * The constructor inflates the layout, looks up the four views, fills them and then wires the
 * buttons. Confirm runs the caller's callback and then dismisses; cancel only dismisses. Each time
 * the dialog starts, it resizes its window to 80% of the display width.
 */
package com.pribebex.hsej.phaset.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pribebex.hsej.R;

public class ApplySubmitDialog extends Dialog{

    /**
     * The single hook run when the confirm button is tapped, before the dialog closes.
     */
    public interface ConfirmCallback{
        void confirmClick();
    }

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private ConfirmCallback mConfirmCallback;
    private View mView;
    private Context mContext;

    public ApplySubmitDialog(Context context, String title, String content, String confirmBtn, String cancelBtn, ConfirmCallback callback) {
        super(context);
        mContext = context;
        mConfirmCallback = callback;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_apply_submit,null);
        // The layout must be set before initView runs, because findViewById on the dialog searches
        // this content view.
        setContentView(mView);
        initView();
        initData(title,content,confirmBtn,cancelBtn);
        setWidgetListener();
    }

    private void initView() {
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initData(String title, String content, String confirmBtn, String cancelBtn) {
        mTvTitle.setText(title);
        // The content is inserted into the resource's format string and the whole result is parsed
        // as HTML, so markup in the content is rendered rather than shown as text.
        mTvContent.setText(Html.fromHtml(String.format(mContext.getString(R.string.choose_professional_direction),content)));
        mBtnConfirm.setText(confirmBtn);
        mBtnCancel.setText(cancelBtn);
    }

    private void setWidgetListener() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmCallback.confirmClick();
                dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // This is recomputed on every start. For example, a display 1080 pixels wide gives a
        // window 864 pixels wide. The height is not changed here.
        wl.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(wl);
    }
}
