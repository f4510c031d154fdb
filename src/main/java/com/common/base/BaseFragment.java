package com.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.dialog.LoadDialog;
import com.common.utils.DoubleUtils;
import com.common.utils.StatusBarUtil;
import com.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.TaskListener;
import com.model.TaskType;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * Base fragment that inflates its layout, binds views and runs the init hooks. Results of tasks
 * are first passed to errorHandle.
 */
public abstract class BaseFragment extends Fragment implements TaskListener {

    protected BroadcastReceiver mBroadcastReceiver;
    protected Activity mActivity;
    Unbinder unbinder;
    protected LoadDialog dialog;
    private View mRoot;

    protected abstract int getLayoutRes();


    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // If a root from an earlier view exists, it is detached from its old parent before a new
        // root is inflated.
        if (mRoot != null) {
            ViewGroup viewGroup = (ViewGroup) mRoot.getParent();
            if (viewGroup != null)
                viewGroup.removeView(mRoot);
        }
        // Order matters: mActivity is set first because the receiver registration uses it, and
        // binding runs before initView so bound fields are ready for the hooks.
        mRoot = LayoutInflater.from(getActivity()).inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, mRoot);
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
        // unregister it, or the activity keeps this fragment alive.
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    protected void onReceive(String brodecast){};

    @Override
    public void taskStarted(TaskType taskName) {

    }

    @Override
    public void taskIsCanceled(TaskType taskName) {

    }

    @Override
    public void taskFinished(TaskType taskName, Object result, boolean isLocalResult) {
        errorHandle(result);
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

    protected void setupNavbar(View navbarView) {
        Context context = getContext();
        int height = StatusBarUtil.getStatusBarHeight(context);
        // The bar height is 44dp plus the status bar height, and the top padding keeps its content
        // below the status bar. For example, at density 3 with a 72px status bar, the height is
        // 132 + 72 = 204px.
        navbarView.getLayoutParams().height = Utils.dipPx(mActivity, 44f) + height;
        navbarView.setPadding(0, height, 0, 0);
    }

    protected void startActivity(Class clz, Bundle bundle) {
        // The launch is skipped when DoubleUtils reports a fast repeated click. A null bundle adds
        // no extras.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, clz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    protected void startActivity(Class clz, Bundle bundle, int index) {
        if (!DoubleUtils.isFastDoubleClick()) {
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
     * 等待提示框
     */
    protected void showAwaitDialog() {
        // No dialog is shown once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The old dialog is closed before its reference is replaced; otherwise it would stay on
        // screen with nothing left to dismiss it.
        dismissDialog();
        dialog = new LoadDialog(getContext());
        dialog.show();
    }

    protected void dismissDialog() {
        // Any exception from dismiss is printed and swallowed, so callers never fail here.
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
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
            for (int i = 0; i < mFragments.size(); i++) {
                BaseFragment fragment = mFragments.get(i);
            }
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
