/*
 * Headless fragment that launches pages for ActResultRequest; the callback map is the only state
 * shared between startForResult and onActivityResult, so a result whose request code has no entry
 * is ignored.
 */
package com.hs.zhhs.common.install;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * ActResultRequest 挂在 activity 上的无界面 Fragment，按请求码保存回调，结果返回时取出并调用一次
 */
public class OnActResultEventDispatcherFragment extends Fragment {

    public static final String TAG = "on_act_result_event_dispatcher";

    private final SparseArray<ActForResultCallback> mCallbacks = new SparseArray<>();
    // 请求码只用低 16 位
    private int mNextRequestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mCallbacks across activity recreation such as rotation, so
        // a pending callback is still found when the result arrives.
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, ActForResultCallback callback) {
        int requestCode = mNextRequestCode;
        // Cycles through 1 to 65535 and never 0: at 65535, 65535 % 65535 + 1 wraps back to 1,
        // keeping codes in the low 16 bits.
        mNextRequestCode = mNextRequestCode % 0xffff + 1;
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActForResultCallback callback = mCallbacks.get(requestCode);
        // Removing before calling makes each callback fire at most once, even if the callback
        // starts another request.
        mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
