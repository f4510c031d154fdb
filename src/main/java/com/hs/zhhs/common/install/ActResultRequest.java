/*
 * Wraps the per-activity dispatcher fragment: the constructor finds it by tag or adds it, and
 * startForResult hands each Intent and callback to that one fragment, so several requests on the
 * same activity share it.
 */
package com.hs.zhhs.common.install;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * 不用重写 onActivityResult 就能拿到页面返回结果：在 activity 里挂一个不显示界面的 Fragment，
 * 由它启动页面并把结果交给回调。
 */
public class ActResultRequest {

    private final OnActResultEventDispatcherFragment fragment;

    public ActResultRequest(Activity activity) {
        fragment = getEventDispatchFragment(activity);
    }

    private OnActResultEventDispatcherFragment getEventDispatchFragment(Activity activity) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        // Looking up by tag first means several ActResultRequest objects for one activity reuse a
        // single fragment instead of adding one each time.
        OnActResultEventDispatcherFragment fragment = (OnActResultEventDispatcherFragment) fragmentManager
                .findFragmentByTag(OnActResultEventDispatcherFragment.TAG);
        if (fragment == null) {
            fragment = new OnActResultEventDispatcherFragment();
            fragmentManager.beginTransaction()
                    .add(fragment, OnActResultEventDispatcherFragment.TAG)
                    .commitAllowingStateLoss();
            // 立即挂上，下面就能用它启动页面
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, ActForResultCallback callback) {
        fragment.startForResult(intent, callback);
    }
}
