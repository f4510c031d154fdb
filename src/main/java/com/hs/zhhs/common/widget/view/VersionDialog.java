/*
 * An update prompt dialog that back presses and outside touches cannot close. The text, download
 * URL and force flag must be set before the dialog is first shown, because onCreate reads them
 * once while building the view. Confirm notifies the listener and starts the InstallUtils flow,
 * whose callback moves the progress bar and launches the installer intent. Cancel notifies the
 * listener and then either dismisses the dialog or, when forced, ends the app. The context must be
 * a BaseActivity, since the click and install paths cast it.
 */
package com.hs.zhhs.common.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.install.InstallUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.widget.indicator.buildins.UIUtil;
import com.hs.zhhs.common.widget.web.ColorProgressBar;

public class VersionDialog extends Dialog {

    private Button btn_no;
    private Button btn_yes;
    private TextView messageTv;
    private TextView versionTv;
    private ScrollView contentSl;
    private onClickListener listener;

    private String confimStr;
    private String cancelStr;
    private String messageStr;
    private String versionStr;
    private String apkUrl;
    /**
     * When true, cancel ends the process instead of dismissing, and the same flag is passed on to
     * InstallUtils.
     */
    private boolean force;

    private ColorProgressBar mProgressBar;
    private Context context;

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    public void setMessage(String messageStr) {
        this.messageStr = messageStr;

    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setConfimStr(String confimStr) {
        this.confimStr = confimStr;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * The stored context is later used for the Activity casts, dp conversion and starting the
     * installer.
     */
    public VersionDialog(Context context) {
        super(context, R.style.custom_dialog2);
        this.context = context;
    }

    /**
     * The cancelable argument has no lasting effect, because onCreate calls setCancelable(false).
     */
    protected VersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dlg_version_layout);
        setCanceledOnTouchOutside(false);

        // Together with the line above, this leaves the two buttons as the only way to close the
        // dialog.
        setCancelable(false);
        setupView();
    }

    private void setupView() {
        btn_yes = findViewById(R.id.yes);
        btn_no = findViewById(R.id.no);
        messageTv = findViewById(R.id.message_tv);
        contentSl = findViewById(R.id.content_sl);
        mProgressBar = findViewById(R.id.bar_progress);
        // A message longer than 30 characters gets a fixed 150dp scroll area, so a long text
        // scrolls instead of stretching the dialog. A shorter one keeps the layout's own height.
        if (messageStr != null) {
            messageTv.setText(messageStr);
            if (messageStr.length() > 30) {
                ViewGroup.LayoutParams layoutParams = contentSl.getLayoutParams();
                layoutParams.height = UIUtil.dip2px(context, 150);
                contentSl.setLayoutParams(layoutParams);
            }
        }
        // A null label leaves the button text defined in the layout.
        if (confimStr != null) {
            btn_yes.setText(confimStr);
        }
        if (cancelStr != null) {
            btn_no.setText(cancelStr);
        }
        // Each button gets its own listener instance, and both branch on the view id.
        btn_yes.setOnClickListener(setViewClick());
        btn_no.setOnClickListener(setViewClick());
    }

    private View.OnClickListener setViewClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.yes) {
                    // The listener runs before the install flow starts, so it still sees the
                    // dialog open.
                    if (listener != null) {
                        listener.confirmClick(VersionDialog.this);
                    }
                    update(force);
                } else {
                    if (listener != null) {
                        listener.cancelClick(VersionDialog.this);
                    }
                    // Declining a forced update closes the app
                    if (force) {
                        ((Activity) context).finish();
                        // The process stops right after the activity is asked to finish, and the
                        // Activity cast above requires an Activity context.
                        System.exit(0);
                    } else
                        dismiss();
                }
            }
        };
    }

    private void update(boolean force) {
        // The dialog closes only when this check returns true. Otherwise it stays up, and the
        // progress bar remains visible for onLoading.
        if (InstallUtils.checkInstallPermission((BaseActivity) context, apkUrl, mCallBack, force)) {
            dismiss();
        }
    }

    private InstallUtils.DownloadCallBack mCallBack = new InstallUtils.DownloadCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(String path) {
            ToastUtils.showToastS("开始安装");
            // Builds the installer intent for the downloaded file path and starts it from the
            // stored context.
            Intent intent = InstallUtils.getInstallIntent(context, path);
            context.startActivity(intent);
        }

        @Override
        public void onLoading(long total, long current) {
            // The multiplication happens in long before the cast, so large byte counts do not
            // overflow. For example, 512 of 2048 gives 51200 / 2048 = 25.
            int progress = (int) (current * 100 / total);
            mProgressBar.setProgress(progress);
        }

        @Override
        public void onFail(Exception e) {
            ToastUtils.showToastS("下载失败");
        }

        @Override
        public void cancle() {
        }
    };

    public interface onClickListener {
        void confirmClick(VersionDialog dlg);

        void cancelClick(VersionDialog dlg);
    }

}
