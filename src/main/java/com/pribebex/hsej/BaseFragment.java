/*
 * Adapts the phaset base fragment to the older page API. onAttach keeps the host activity, and
 * setContentView inflates a layout into mMainLayout. onCreateView then passes that layout to the
 * base class as rootView, unless rootView is already set. Broadcast actions are forwarded to
 * onReceive, and the dialog helpers map onto the base class's loading indicator.
 */
package com.pribebex.hsej;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 旧版页面的 Fragment 基类：在 phaset.BaseFragment（activity、rootView、等待框、TaskListener）之上，
 * 子类在 onCreate 里设置 mMainLayout 或 rootView，onCreateView 返回它；mActivity、context 即所在的 activity。
 * 广播（登录状态变化）到 onReceive；errorHandle 提示失败的结果；showDialogCustom/removeDialogCustom 即等待框。
 */
public class BaseFragment extends com.pribebex.hsej.phaset.BaseFragment {
    protected Activity mActivity;
    protected Context context;
    protected ViewGroup mMainLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the same activity, so subclasses can use either name.
        mActivity = activity;
        context = activity;
    }

    /**
     * 页面内容：在 onCreate 里调用，mMainLayout 即该布局
     */
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout_* attributes are not applied; call it in
        // onCreate, before onCreateView reads mMainLayout.
        mMainLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutResID, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rootView set directly by the subclass wins; if neither it nor mMainLayout was set, the
        // base class receives null.
        if (rootView == null) {
            rootView = mMainLayout;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onBroadcast(String action) {
        onReceive(action);
    }

    protected void onReceive(String action) {
    }

    /**
     * 请求失败（结果为空或 Error）时返回 true，Error 提示其消息
     */
    public boolean errorHandle(Object result) {
        if (result instanceof Error && mActivity != null) {
            Toast.makeText(mActivity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Null counts as failure but shows no toast; an Error is toasted only while attached; any
        // other object returns false.
        return result == null || result instanceof Error;
    }

    public void showDialogCustom() {
        showLoading();
    }

    public void removeDialogCustom() {
        hideLoading();
    }
}
