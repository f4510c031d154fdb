/*
 * Drives the web page's Bluetooth bridge through WebViewActivityTest's helpers. The test calls
 * executeBindMethod on the wanxiao_ble object with a method name and JSON, lets Robolectric's
 * shadows play the radio and the lock, and reads each reply from the last javascript: URL the
 * activity loaded. The full path runs state, scan, stop, connect, service discovery and a write,
 * checking each callback by its function name. The lock has the address 12:34:56:78:9A:BC, which
 * the page receives as 789ABC.
 */
package com.hs.zhhs.common.ble;

import static com.hs.zhhs.common.widget.web.WebViewActivityTest.callJs;
import static com.hs.zhhs.common.widget.web.WebViewActivityTest.loaded;
import static com.hs.zhhs.common.widget.web.WebViewActivityTest.openPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WanxiaoBleTest {

    /**
     * The primary service and its writable characteristic that the lock exposes once connected;
     * their string forms come back in the connect and write answers.
     */
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    @Test
    public void pageScansConnectsAndWrites() throws Exception {
        WebViewActivity web = openPage("NONE");
        BluetoothDevice lock = scanFindsTheLock(web);
        // answer parses only the last loaded URL, so each reply must be read right after the step
        // that caused it, before another call replaces it.
        JSONObject found = answer(web, "wanxiao._bleScanCallback");
        assertEquals("门锁", found.getString("peripheralName"));
        assertEquals("789ABC", found.getString("peripheralUUID"));
        // The scan is stopped before connecting, since the second test shows that a connect during
        // a scan is answered as failed.
        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEStopScan", null);

        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEConnectPeripheral", "{\"peripheralUUID\":\"789ABC\"}");
        TestSupport.settle();
        // The service is added to the app's GATT before the connected state is simulated, so it is
        // there when the connect answer lists the characteristics.
        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(lock).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TestSupport.settle();
        JSONObject connected = answer(web, "wanxiao._bleConnectCallback");
        assertEquals(true, connected.getBoolean("result"));
        assertEquals(3, connected.getIntValue("type"));
        JSONObject characteristic = connected.getJSONArray("data").getJSONObject(0);
        assertEquals("789ABC", characteristic.getString("peripheralUUID"));
        assertEquals(SERVICE.toString(), characteristic.getString("serviceUUID"));
        assertEquals(WRITE.toString(), characteristic.getString("characteristicUUID"));

        // The data field is hex text: 0A1F becomes the two bytes 0x0A and 0x1F written to the
        // characteristic.
        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEWriteToCharacteristic", "{\"peripheralUUID\":\"789ABC\",\"serviceUUID\":\""
                + SERVICE + "\",\"characteristicUUID\":\"" + WRITE + "\",\"data\":\"0A1F\"}");
        TestSupport.settle();
        assertArrayEquals(new byte[]{0x0A, 0x1F}, shadowOf(gatt).getLatestWrittenBytes());
        // The lock confirms the write.
        shadowOf(gatt).getGattCallback().onCharacteristicWrite(gatt, gatt.getService(SERVICE).getCharacteristic(WRITE),
                BluetoothGatt.GATT_SUCCESS);
        // Once the write callback reports GATT_SUCCESS, the page receives result true together
        // with the characteristic's UUID.
        JSONObject written = answer(web, "wanxiao._bleWriteToCharacteristic");
        assertEquals(true, written.getBoolean("result"));
        assertEquals(WRITE.toString(), written.getString("characteristicUUID"));
    }

    /** Tapping a device while the scan still runs: the connect is answered as failed. */
    @Test
    public void connectDuringScanAnswersFailure() throws Exception {
        WebViewActivity web = openPage("NONE");
        scanFindsTheLock(web);
        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEConnectPeripheral", "{\"peripheralUUID\":\"789ABC\"}");
        TestSupport.settle();
        // The connect is answered with result false while scanning, and the scan is only stopped
        // afterwards.
        assertEquals(false, answer(web, "wanxiao._bleConnectCallback").getBoolean("result"));
        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEStopScan", null);
    }

    /** Starts the page's scan with Bluetooth on and allowed; the lock advertises itself and the radio reports it. */
    private static BluetoothDevice scanFindsTheLock(WebViewActivity web) throws Exception {
        // Both permissions and an enabled adapter are set before the page asks for state and
        // starts the scan.
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) web.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEDidUpdateState", null);
        callJs(web, "wanxiao_ble", "executeBindMethod", "BLEStartScan", null);
        TestSupport.settle();
        // getRemoteDevice returns the device for that address; setting its name gives the
        // peripheralName the page receives.
        BluetoothDevice lock = adapter.getRemoteDevice("12:34:56:78:9A:BC");
        shadowOf(lock).setName("门锁");
        // Every registered scan callback receives the lock with RSSI -60 and no scan record, as if
        // the radio had picked up its advertisement.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(allMatches(), new ScanResult(lock, null, -60, 0));
        }
        return lock;
    }

    /** The JSON the app passed to the page's function fn in its last javascript: call. */
    private static JSONObject answer(WebViewActivity web, String fn) {
        // The reply must have the form javascript:fn('json'); the prefix and the closing two
        // characters are cut off, so javascript:wanxiao._bleScanCallback('{...}') yields {...}.
        String prefix = "javascript:" + fn + "('";
        String url = loaded(web);
        assertTrue(url, url.startsWith(prefix) && url.endsWith("')"));
        return JSONObject.parseObject(url.substring(prefix.length(), url.length() - 2));
    }

    private static int allMatches() {
        return android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;
    }
}
