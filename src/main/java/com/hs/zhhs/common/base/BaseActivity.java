package com.hs.zhhs.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListener;
import com.hs.zhhs.common.utils.SoftInputUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.databinding.LoadAlertDialogBinding;

import org.json.JSONObject;

/**
 * Base screen. onCreate runs, in order: initParam, the content view (the binding's root when
 * getViewBinding returns one, else the layout getContentViewId names), addNavBar, initView,
 * initListener, initData. It is also the listener of its own HTTP tasks: a failed task closes the
 * waiting dialog and shows the error's message; the other callbacks do nothing unless a screen
 * overrides them.
 */
public abstract class BaseActivity extends AppCompatActivity implements TaskListener {

    /**
     * 页面根布局
     */
    protected View mainLayout;

    /**
     * 等待提示框，第一次显示时创建
     */
    private Dialog mPleaseDialog;

    /**
     * May return null; the screen then uses getContentViewId, where 0 means no layout. A screen
     * that keeps its binding assigns it here, so it is ready for initView.
     */
    protected abstract ViewBinding getViewBinding();

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        ViewBinding binding = getViewBinding();
        if (binding != null) {
            mainLayout = binding.getRoot();
            setContentView(mainLayout);
        } else if (getContentViewId() != 0) {
            // 0 means the screen has no layout of its own, as the scan shortcut.
            mainLayout = getLayoutInflater().inflate(getContentViewId(), (ViewGroup) findViewById(android.R.id.content), false);
            setContentView(mainLayout);
        }
        addNavBar();
        initView();
        initListener();
        initData();
    }

    /**
     * 读取启动参数，在设置布局之前调用
     */
    protected void initParam() {

    }

    /**
     * 添加标题栏，在设置布局之后、initView之前调用；这里不加，NavbarActivity加上通用标题栏
     */
    protected void addNavBar() {

    }

    /**
     * 状态栏样式
     * 1：白色状态栏，深色图标，内容在状态栏下方
     * 2：透明状态栏，深色图标，内容延伸到状态栏下面（页面自己给标题栏留出状态栏高度）
     * 3：透明状态栏，浅色图标，内容延伸到状态栏下面（启动页等整屏图片）
     */
    protected void statusBar(int type) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (type == 1) {
            window.setStatusBarColor(Color.WHITE);
            visibility &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Dark icons need API 23; before that the icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (type == 3) {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * 显示等待提示框；已经显示时不再重复弹出
     */
    protected void showPleaseDialog() {
        if (isFinishing()) {
            return;
        }
        if (mPleaseDialog == null) {
            mPleaseDialog = new Dialog(this, R.style.custom_dialog);
            mPleaseDialog.setContentView(LoadAlertDialogBinding.inflate(getLayoutInflater()).getRoot());
            mPleaseDialog.setCancelable(false);
        }
        if (!mPleaseDialog.isShowing()) {
            mPleaseDialog.show();
        }
    }

    protected void dismissDialog() {
        if (mPleaseDialog != null && mPleaseDialog.isShowing()) {
            mPleaseDialog.dismiss();
        }
    }

    /**
     * 收起软键盘
     */
    protected void hidSoftInput(View view) {
        SoftInputUtils.hideSoftInput(view);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak this window.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void taskStarted(HttpHelper.TaskType type) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, JSONObject jsonObject) {

    }

    @Override
    public void taskError(HttpHelper.TaskType type, ApiError apiError) {
        dismissDialog();
        ToastUtils.showToastS(apiError.getMessage());
    }
}
