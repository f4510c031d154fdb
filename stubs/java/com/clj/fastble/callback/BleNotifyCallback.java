// Stand-in for FastBle (com.clj.fastble), not the real library: own code written from the
// callers in com.hs.zhhs (WanxiaoBle, WebActivity), with only what they use.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** Notification events of one characteristic, on the main thread. */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
