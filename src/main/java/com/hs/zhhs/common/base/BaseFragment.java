package com.hs.zhhs.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hs.zhhs.R;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListener;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;

import org.json.JSONObject;

import java.util.List;

/**
 * Base fragment that builds its view and runs the init hooks. The view is the one getBindingRoot
 * returns, or, when that is null, the layout getLayoutRes names. It is also the listener of its
 * own HTTP tasks: a failed task closes the waiting dialog and shows the error's message.
 */
public abstract class BaseFragment extends Fragment implements TaskListener, com.model.TaskListener {

    protected BroadcastReceiver mBroadcastReceiver;
    protected Activity mActivity;
    private View mRoot;

    /**
     * Registered when the fragment is created, as registerForActivityResult requires. The result
     * code and data of the opened screen are passed to activityForResult.
     */
    private final ActivityResultLauncher<Intent> mResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    activityForResult(result.getResultCode(), result.getData());
                }
            });

    protected abstract int getLayoutRes();

    /**
     * Returns the root of the fragment's view binding, or null to inflate getLayoutRes. A fragment
     * that keeps its binding assigns it here, so it is ready for initView.
     */
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // If a root from an earlier view exists, it is detached from its old parent before a new
        // root is made.
        if (mRoot != null) {
            ViewGroup viewGroup = (ViewGroup) mRoot.getParent();
            if (viewGroup != null)
                viewGroup.removeView(mRoot);
        }
        // Order matters: mActivity is set first because the receiver registration uses it, and the
        // root is made before initView so bound fields are ready for the hooks.
        mRoot = getBindingRoot(inflater, container, savedInstanceState);
        if (mRoot == null) {
            mRoot = inflater.inflate(getLayoutRes(), container, false);
            // 旧版（com.module）的子类用 ButterKnife 绑定视图：先绑定，initView 里的视图字段才有值
            ButterKnife.bind(this, mRoot);
        }
        registerLoginChangeReceiver();
        initView(mRoot);
        initListener();
        initData();
        return mRoot;
    }

    /**
     * 注册登录状态返回广播
     */
    private void registerLoginChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LoginStateChange");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Forwards only the action string of the login state broadcast to the onReceive
                // hook.
                BaseFragment.this.onReceive(intent.getAction());
            }
        };
        // Each onCreateView registers a fresh receiver on the activity. onDestroyView must
        // unregister it, or the activity keeps this fragment alive. The broadcast is the app's
        // own, so from Android 13 the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    protected void onReceive(String brodecast){};

    @Override
    public void taskStarted(HttpHelper.TaskType type) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, JSONObject jsonObject) {

    }

    /**
     * 旧版接口（com.model.DataLoader）的回调，子类按需覆盖
     */
    @Override
    public void taskStarted(com.model.TaskType type) {
    }

    @Override
    public void taskFinished(com.model.TaskType type, Object result, boolean success) {
    }

    @Override
    public void taskIsCanceled(com.model.TaskType type) {
    }

    @Override
    public void taskError(HttpHelper.TaskType type, ApiError apiError) {
        dismissDialog();
        ToastUtils.showToastS(apiError.getMessage());
    }

    protected View findView(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * 设置标题栏
     */
    protected View setTitleLayout(){
        return null;
    }

    /**
     * The bar becomes 44dp plus the status bar height, and the top padding keeps its content
     * below the status bar, which the frame screen draws over.
     */
    protected void setupNavbar(View navbarView) {
        StatusBarUtil.setupNavbar(mActivity, navbarView);
    }

    /**
     * Opens clz; when it finishes, its result code and data come back through activityForResult.
     */
    protected void openActivityForResult(Class clz) {
        mResultLauncher.launch(new Intent(mActivity, clz));
    }

    /**
     * Result of a screen opened with openActivityForResult. requestCode is the result code that
     * screen set.
     */
    protected void activityForResult(int requestCode, Intent data) {

    }

    protected void startActivity(Class clz, Bundle bundle) {
        // The launch is skipped on a fast repeated click. A null bundle adds no extras.
        if (!UIUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    protected void startActivity(Class clz, Bundle bundle, int index) {
        if (!UIUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, index);
        }
    }

    protected void popAlertDialog(String info) {
        new AlertDialog.Builder(mActivity)
                .setContent(info)
                .setOption(R.string.confirm, null)
                .builder().show();
    }

    /**
     * 等待提示框，用宿主页面的等待框
     */
    protected void showPleaseDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showPleaseDialog();
        }
    }

    /**
     * 宿主不是 BaseActivity（例如旧版页面里的本页）时没有等待框可关
     */
    protected void dismissDialog() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
        // Pairs with the registration in onCreateView. After this, mRoot is null, so findView must
        // not be called until the view is created again.
        mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    public void clearFragments(List<BaseFragment> mFragments) {
        if (Utils.isNotEmpty(mFragments)) {
            mFragments.clear();
        }
    }

    /**
     * 错误处理
     */
    protected boolean errorHandle(Object result) {
        try {
            if (result instanceof Exception) {
                Toast.makeText(mActivity, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
                return true;
            } else if (result instanceof Error) {
                Toast.makeText(mActivity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
                return true;
            } else if (result instanceof String) {
                Toast.makeText(mActivity, ((String) result), Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }
}
