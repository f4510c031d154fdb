// Stand-in for FastBle (com.clj.fastble), not the real library: own code written from the
// callers in com.hs.zhhs (WanxiaoBle, WebActivity), with only what they use.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A device found by a scan. */
public class BleDevice {

    private final BluetoothDevice mDevice;
    private final String mName;
    private final int mRssi;

    /** name: the advertised name, or null to take the device's own. */
    public BleDevice(BluetoothDevice device, String name, int rssi) {
        mDevice = device;
        mName = name;
        mRssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        if (mName != null) {
            return mName;
        }
        try {
            return mDevice.getName();
        } catch (SecurityException e) {
            // BLUETOOTH_CONNECT not granted.
            return null;
        }
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    public int getRssi() {
        return mRssi;
    }
}
