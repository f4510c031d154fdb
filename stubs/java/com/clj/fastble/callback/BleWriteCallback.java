// Stand-in for FastBle (com.clj.fastble), not the real library: own code written from the
// callers in com.hs.zhhs (WanxiaoBle, WebActivity), with only what they use.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Result of one write, on the main thread. */
public abstract class BleWriteCallback {

    /** current and total count packets; BleManager.write sends one packet per call. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
