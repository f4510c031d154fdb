// Stand-in for FastBle (com.clj.fastble), not the real library: own code written from the
// callers in com.hs.zhhs (WanxiaoBle, WebActivity), with only what they use.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BLE central over Android's BluetoothAdapter, BluetoothLeScanner and BluetoothGatt. Calls may
 * come from any thread (the web page's JavaScript bridge calls in on its own thread); the work and
 * every callback run on the main thread.
 */
public class BleManager {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_TIMEOUT = 10_000;

    private static final BleManager INSTANCE = new BleManager();

    private Context mContext;
    private Handler mHandler;
    private BluetoothAdapter mAdapter;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();

    // The running scan, or null.
    private Scan mScan;
    // Connections by device address, connecting or connected.
    private final Map<String, Connection> mConnections = new LinkedHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager != null ? manager.getAdapter() : null;
        handler();
    }

    private Handler handler() {
        if (mHandler == null || mHandler.getLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler().post(action);
        }
    }

    public boolean isBlueEnable() {
        try {
            return mAdapter != null && mAdapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Asks the system to turn Bluetooth on; it does not wait for it. */
    @SuppressWarnings("deprecation")
    public void enableBluetooth() {
        if (mAdapter == null) {
            return;
        }
        try {
            mAdapter.enable();
        } catch (SecurityException e) {
            // BLUETOOTH_CONNECT not granted: Bluetooth stays off.
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config != null ? config : new BleScanRuleConfig.Builder().build();
    }

    // ---------------------------------------------------------------- scan

    public void scan(final BleScanCallback callback) {
        runOnMain(() -> startScan(callback));
    }

    private void startScan(BleScanCallback callback) {
        if (mScan != null) {
            callback.onScanStarted(false);
            return;
        }
        BluetoothLeScanner scanner = isBlueEnable() ? mAdapter.getBluetoothLeScanner() : null;
        Scan scan = new Scan(callback);
        boolean started = false;
        if (scanner != null) {
            try {
                scanner.startScan(scan);
                started = true;
            } catch (SecurityException e) {
                // BLUETOOTH_SCAN (or location before Android 12) not granted.
            }
        }
        if (!started) {
            // Nothing can be found: the scan ends at once with an empty list.
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<BleDevice>());
            return;
        }
        scan.scanner = scanner;
        mScan = scan;
        callback.onScanStarted(true);
        handler().postDelayed(scan.timeout, mScanRule.getScanTimeOut());
    }

    public void cancelScan() {
        runOnMain(this::finishScan);
    }

    private void finishScan() {
        Scan scan = mScan;
        if (scan == null) {
            return;
        }
        mScan = null;
        handler().removeCallbacks(scan.timeout);
        try {
            scan.scanner.stopScan(scan);
        } catch (RuntimeException e) {
            // Bluetooth went off or the permission was withdrawn: the scan is over anyway.
        }
        scan.callback.onScanFinished(new ArrayList<>(scan.found.values()));
    }

    private final class Scan extends ScanCallback {
        final BleScanCallback callback;
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        final Runnable timeout = BleManager.this::finishScan;
        BluetoothLeScanner scanner;

        Scan(BleScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            runOnMain(() -> onFound(result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            runOnMain(() -> {
                for (ScanResult result : results) {
                    onFound(result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            runOnMain(() -> {
                if (mScan == this) {
                    finishScan();
                }
            });
        }

        private void onFound(ScanResult result) {
            if (mScan != this || result.getDevice() == null) {
                return;
            }
            String address = result.getDevice().getAddress();
            if (found.containsKey(address)) {
                return;
            }
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            BleDevice device = new BleDevice(result.getDevice(), name, result.getRssi());
            found.put(address, device);
            callback.onScanning(device);
        }
    }

    // ---------------------------------------------------------------- connection

    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        runOnMain(() -> startConnect(bleDevice, callback));
    }

    private void startConnect(BleDevice bleDevice, BleGattCallback callback) {
        if (bleDevice == null) {
            callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "No such device"));
            return;
        }
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth is off"));
            return;
        }
        Connection old = mConnections.get(bleDevice.getMac());
        if (old != null) {
            closeActively(old);
        }
        callback.onStartConnect();
        Connection connection = new Connection(bleDevice, callback);
        try {
            connection.gatt = bleDevice.getDevice().connectGatt(mContext, false, connection,
                    BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            connection.gatt = null;
        }
        if (connection.gatt == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Cannot connect"));
            return;
        }
        mConnections.put(bleDevice.getMac(), connection);
        handler().postDelayed(connection.timeout, CONNECT_TIMEOUT);
    }

    public void disconnect(final BleDevice bleDevice) {
        runOnMain(() -> {
            Connection connection = bleDevice != null ? mConnections.get(bleDevice.getMac()) : null;
            if (connection != null) {
                closeActively(connection);
            }
        });
    }

    public void disconnectAllDevice() {
        runOnMain(() -> {
            for (Connection connection : new ArrayList<>(mConnections.values())) {
                closeActively(connection);
            }
        });
    }

    /** Disconnection asked by the app: reported as onDisConnected(true, ...) if it was connected. */
    private void closeActively(Connection connection) {
        boolean wasConnected = connection.connected;
        connection.close();
        if (wasConnected) {
            connection.callback.onDisConnected(true, connection.device, connection.gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = bleDevice != null ? mConnections.get(bleDevice.getMac()) : null;
        return connection != null && connection.connected ? connection : null;
    }

    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String serviceUUID, String characteristicUUID) {
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
            return service != null ? service.getCharacteristic(UUID.fromString(characteristicUUID)) : null;
        } catch (IllegalArgumentException | NullPointerException e) {
            // Not a UUID.
            return null;
        }
    }

    private static String key(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString().toLowerCase();
    }

    // ---------------------------------------------------------------- notify and write

    @SuppressWarnings("deprecation")
    public void notify(final BleDevice bleDevice, final String serviceUUID, final String characteristicUUID,
                       final BleNotifyCallback callback) {
        runOnMain(() -> {
            Connection connection = connected(bleDevice);
            if (connection == null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "Device not connected"));
                return;
            }
            BluetoothGattCharacteristic characteristic = find(connection.gatt, serviceUUID, characteristicUUID);
            if (characteristic == null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "No such characteristic"));
                return;
            }
            try {
                if (!connection.gatt.setCharacteristicNotification(characteristic, true)) {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Notification refused"));
                    return;
                }
                connection.notifies.put(key(characteristic), callback);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor == null) {
                    // With no client configuration descriptor this stub reports success at once,
                    // whereas FastBle reports onNotifyFailure because it cannot turn notifications
                    // on.
                    callback.onNotifySuccess();
                    return;
                }
                boolean indicateOnly = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                        && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                byte[] value = indicateOnly ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                boolean sent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    sent = connection.gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
                } else {
                    descriptor.setValue(value);
                    sent = connection.gatt.writeDescriptor(descriptor);
                }
                if (sent) {
                    // As with writes, nothing here times out: if the descriptor write never
                    // completes, this callback is never called, unlike FastBle, which fails the
                    // notify after its operate timeout.
                    connection.pendingNotifies.put(key(characteristic), callback);
                } else {
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Descriptor write refused"));
                }
            } catch (SecurityException e) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "No Bluetooth permission"));
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void write(final BleDevice bleDevice, final String serviceUUID, final String characteristicUUID,
                      final byte[] data, final BleWriteCallback callback) {
        runOnMain(() -> {
            Connection connection = connected(bleDevice);
            if (connection == null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "Device not connected"));
                return;
            }
            BluetoothGattCharacteristic characteristic = find(connection.gatt, serviceUUID, characteristicUUID);
            if (characteristic == null || data == null || data.length == 0) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "No such characteristic or no data"));
                return;
            }
            boolean sent;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    sent = connection.gatt.writeCharacteristic(characteristic, data, characteristic.getWriteType())
                            == BluetoothStatusCodes.SUCCESS;
                } else {
                    characteristic.setValue(data);
                    sent = connection.gatt.writeCharacteristic(characteristic);
                }
            } catch (SecurityException e) {
                sent = false;
            }
            if (sent) {
                // This stub sets no operation timeout. If the device never answers, the callback
                // is never called, and closing the connection drops it without a call. FastBle
                // instead fails a pending write with a timeout after its operate time, 5 seconds
                // by default.
                connection.pendingWrites.add(new PendingWrite(key(characteristic), data, callback));
            } else {
                // The stack refuses a write while another one is in flight.
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "Write refused"));
            }
        });
    }

    private static final class PendingWrite {
        final String key;
        final byte[] data;
        final BleWriteCallback callback;

        PendingWrite(String key, byte[] data, BleWriteCallback callback) {
            this.key = key;
            this.data = data;
            this.callback = callback;
        }
    }

    /** One device's connection; the platform calls back on a binder thread, handled on main. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<String, BleNotifyCallback> notifies = new HashMap<>();
        final Map<String, BleNotifyCallback> pendingNotifies = new HashMap<>();
        final List<PendingWrite> pendingWrites = new ArrayList<>();
        final Runnable timeout = this::onTimeout;
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void close() {
            closed = true;
            handler().removeCallbacks(timeout);
            if (mConnections.get(device.getMac()) == this) {
                mConnections.remove(device.getMac());
            }
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                // Nothing more can be done.
            }
        }

        private void onTimeout() {
            if (!closed && !connected) {
                close();
                callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Connection timed out"));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            runOnMain(() -> {
                if (closed) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    boolean discovering;
                    try {
                        discovering = gatt.discoverServices();
                    } catch (SecurityException e) {
                        discovering = false;
                    }
                    if (!discovering) {
                        close();
                        callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "Service discovery refused"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    boolean wasConnected = connected;
                    close();
                    if (wasConnected) {
                        callback.onDisConnected(false, device, gatt, status);
                    } else {
                        callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "GATT status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            runOnMain(() -> {
                if (closed || connected) {
                    return;
                }
                handler().removeCallbacks(timeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, gatt, status);
                } else {
                    close();
                    callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "Service discovery failed: " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            runOnMain(() -> {
                if (closed || !CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    return;
                }
                String key = key(descriptor.getCharacteristic());
                BleNotifyCallback notify = pendingNotifies.remove(key);
                if (notify == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notify.onNotifySuccess();
                } else {
                    notifies.remove(key);
                    notify.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "GATT status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final byte[] copy = value != null ? value.clone() : null;
            runOnMain(() -> {
                BleNotifyCallback notify = closed ? null : notifies.get(key(characteristic));
                if (notify != null) {
                    notify.onCharacteristicChanged(copy);
                }
            });
        }

        /** Before Android 13 the platform calls this one only. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            runOnMain(() -> {
                if (closed) {
                    return;
                }
                String key = key(characteristic);
                for (int i = 0; i < pendingWrites.size(); i++) {
                    PendingWrite write = pendingWrites.get(i);
                    if (write.key.equals(key)) {
                        pendingWrites.remove(i);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            // This always reports 1 of 1, because this stub sends the data as a
                            // single packet. FastBle by default splits data longer than 20 bytes
                            // into packets and reports each packet as it is written.
                            write.callback.onWriteSuccess(1, 1, write.data);
                        } else {
                            write.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "GATT status " + status));
                        }
                        return;
                    }
                }
            });
        }
    }
}
