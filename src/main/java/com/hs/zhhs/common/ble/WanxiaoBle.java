/*
 * Bridges a JavaScript page and Bluetooth LE devices through the fastble BleManager singleton.
 * wanxiaoBleAction takes an action name and JSON arguments, and every result goes back to the page
 * as JSON text through BleManagerListener under one of the public function names. A scan reports
 * each named device as it is found and keeps the finished result list. Later connect, notify,
 * write and disconnect actions search that list by a short ID built from the device address, so
 * they find a device only after a scan has finished. Writes arrive as hex strings and are sent in
 * 20-byte pieces; notifications come back hex-encoded.
 */
package com.hs.zhhs.common.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hs.zhhs.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WanxiaoBle {
    private static final String TAG = "BLEManager";


    /**
     * Receives every result meant for the page: name is one of the function-name strings below,
     * and result is a JSON object serialized as text.
     */
    public interface  BleManagerListener{
        void callJavaScript(String name ,String result);
    }

    private BleManagerListener mListener;
    private Context mContext;
    /**
     * JavaScript function names handed to the listener, one per kind of result. They are public
     * and not final, so reassigning one changes where later results of that kind are sent.
     */
    public String isEnabled_method  = "wanxiao._bLEIsBluetoothPowerOn";
    public String scanCallback_method = "wanxiao._bleScanCallback";
    public String statusChange_method = "wanxiao._bleStatusChange";
    public String connectCallback_method = "wanxiao._bleConnectCallback";
    public String disConnectCallback_method = "wanxiao._bleDisConnectCallback";
    public String notiCharacteristicCallback = "wanxiao._bleNotiCharacteristicCallback";
    public String writeToCharacteristicCallback = "wanxiao._bleWriteToCharacteristic";
    public String getCharacteristicValue = "wanxiao._bleGetCharacteristicValue";
    public String removeCharacteristicNotiCallback = "wanxiao._bleRemoveCharacteristicNoti";


    /**
     * Set only when a scan finishes, and replaced by each later finished scan; while it is null
     * every lookup by ID returns null.
     */
    private List<BleDevice> mScanResultList;
    private BleDevice mBleDevice;
    private static final long MAX_CONNECT_TIME = 10*1000;

    /**
     * Largest number of bytes passed to one write call; longer payloads are split into pieces of
     * this size.
     */
    private int dataBufferSize = 20;


    /**
     * Gets the connected GATT added once per characteristic found, and is cleared before each new
     * connection.
     */
    private List<BluetoothGatt> mBluetoothGattList = new ArrayList<>();

    public WanxiaoBle(Context context, BleManagerListener listener){
        mContext = context;
        mListener = listener;
    }

    /**
     * Turns Bluetooth on if it is off, then runs the named action; an unknown action does nothing
     * more. The json argument must hold the keys the chosen action reads, and the two scan actions
     * ignore it.
     */
    public void wanxiaoBleAction(String action, String json){
        Log.d(TAG, "wanxiaoBleAction: " + action);
        if(!BleManager.getInstance().isBlueEnable()){
            BleManager.getInstance().enableBluetooth();
        }

        if(action.equals("BLEStartScan")){
            // Drops every connection before scanning, so starting a scan also ends any open
            // session.
            BleManager.getInstance().disconnectAllDevice();
            startScan();
        }else if(action.equals("BLEStopScan")){
            BleManager.getInstance().cancelScan();
        }else if(action.equals("BLEConnectPeripheral")){
            JSONObject object = JSONObject.parseObject(json);
            String peripheralUUID = object.getString("peripheralUUID");
            // Null when no scan has finished or no scanned device has this ID.
            BleDevice bleDevice = getCurrentDevice(peripheralUUID);
            connectDevice(bleDevice);
        }else if(action.equals("BLENotiCharacteristic")){
            notiCharacter(json);

        }else if(action.equals("BLEWriteToCharacteristic")){
            writeToCharacteristic(json);

        }else if(action.equals("BLECancelPeripheralConnection")){
            JSONObject object = JSONObject.parseObject(json);
            String peripheralUUID = object.getString("peripheralUUID");
            BleDevice bleDevice = getCurrentDevice(peripheralUUID);
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    /**
     * Results are dropped without error when no listener was given.
     */
    private void callJs(String function, String value){
        if(mListener != null){
            mListener.callJavaScript(function, value);
        }
    }

    /**
     * Linear search of the last finished scan by the ID from getDeviceId. The first match wins, so
     * two devices whose addresses share the last three groups resolve to the one listed first.
     */
    private BleDevice getCurrentDevice(String deviceId){
        if(mScanResultList == null){
            return null;
        }
        for(BleDevice bleDevice : mScanResultList){
            if(getDeviceId(bleDevice).equals(deviceId)){
                return bleDevice;
            }
        }
        return null;
    }



    // 开始扫描
    private void startScan(){

        // No filters are set on the builder before the rule is installed.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);


        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d(TAG, "onScanStarted: ");
            }

            @Override
            public void onScanning(BleDevice result) {
                // Only devices reporting a non-empty name are sent to the page, each one as soon
                // as it is found.
                if(result.getName() != null && result.getName().length() > 0){
                    JSONObject object = new JSONObject();
                    object.put("peripheralName", result.getName());
                    object.put("peripheralUUID", getDeviceId(result));
                    callJs(scanCallback_method, object.toJSONString());
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The finished list replaces the previous one, and an empty list also shows a
                // toast asking the user to move closer and scan again.
                mScanResultList = scanResultList;
                if(mScanResultList.size() == 0){
                    ToastUtils.showToastS("搜索蓝牙列表为空，请靠近设备扫描。");
                }
            }
        });


    }

    private void connectDevice(BleDevice bleDevice){
        // Only one device stays connected: all other connections are dropped and the GATT list is
        // reset before connecting.
        BleManager.getInstance().disconnectAllDevice();
        mBluetoothGattList.clear();
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // type 返回结果：1，连接成功，还未获取特征值；2，连接成功，获取特征值不成功；3，连接成功，获取特征值成功
                connectCallBack(false, 1, null);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

               // type stays 1 when the device has no services. Otherwise each service sets it to 3
               // if it has characteristics and to 2 if it has none, so the value sent reflects the
               // last service. For example, services [A with 2 characteristics, B with none] give
               // type 2 and three array entries.
               int type = 1;

                JSONArray array = new JSONArray();
                mBleDevice = bleDevice;
                List<BluetoothGattService> services = gatt.getServices();
                if(services.size() > 0){
                    for (BluetoothGattService service : gatt.getServices()) {
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        if(characteristics.size() > 0){
                            for(BluetoothGattCharacteristic characteristic : characteristics){
                                JSONObject object = new JSONObject();
                                object.put("peripheralUUID", getDeviceId(bleDevice));
                                object.put("serviceUUID", service.getUuid().toString());
                                object.put("characteristicUUID", characteristic.getUuid().toString());
                                array.add(object);
                                mBluetoothGattList.add(gatt);
                            }

                            type = 3;
                        }else{
                            JSONObject object = new JSONObject();
                            object.put("peripheralUUID", getDeviceId(bleDevice));
                            object.put("serviceUUID", service.getUuid());
                            array.add(object);
                            type = 2;
                        }
                    }
                }else{
                    //  没有服务数据
                    JSONObject object = new JSONObject();
                    object.put("peripheralUUID", getDeviceId(bleDevice));
                    array.add(object);
                }

                // Reports result true with the computed type and one array entry per
                // characteristic or characteristic-less service.
                connectCallBack(true, type, array);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Sent for any disconnect of this device, whether or not it was requested, and
                // always with result true.
                JSONObject object = new JSONObject();
                object.put("result", true);
                object.put("peripheralUuID", getDeviceId(bleDevice));
                callJs(disConnectCallback_method, object.toJSONString());
            }
        });
    }

    /**
     * Drops every connection held by the shared BleManager, not only the one made here.
     */
    public void disConnected(){
        BleManager.getInstance().disconnectAllDevice();
    }

    // result 返回结果：true，连接成功；false，连接失败
    // type 返回结果：1，连接成功，还未获取特征值；2，连接成功，获取特征值不成功；3，连接成功，获取特征值成功
    private void connectCallBack(Boolean result, int type, JSONArray array){

        // data is null after a failed connect and holds the service and characteristic list after
        // a successful one.
        JSONObject object = new JSONObject();
        object.put("result", result);
        object.put("type", type);
        object.put("data", array);
        callJs(connectCallback_method, object.toJSONString());

    }

    /**
     * Subscribes to one characteristic. Each change the device pushes is sent to the page with the
     * same three IDs and the payload as uppercase hex. Success and failure of the subscription
     * itself are only logged, not reported to the page.
     */
    private void notiCharacter(String json){
        JSONObject jsonObject = JSONObject.parseObject(json);
        BleDevice bleDevice = getCurrentDevice(jsonObject.getString("peripheralUUID"));
        final String serviceUUID = jsonObject.getString("serviceUUID");
        final String characteristicUUID = jsonObject.getString("characteristicUUID");
        BleManager.getInstance().notify(
                bleDevice,
                serviceUUID,
                characteristicUUID,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        Log.d(TAG, "onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d(TAG, "onNotifyFailure: ");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.d(TAG, "onCharacteristicChanged: ");
                        JSONObject object = new JSONObject();
                        object.put("peripheralUUID", getDeviceId(bleDevice));
                        object.put("serviceUUID", serviceUUID);
                        object.put("characteristicUUID", characteristicUUID);
                        // A null payload leaves out the data key instead of sending an empty
                        // string.
                        if(data != null){
                            object.put("data", byte2HexStr(data));
                        }
                        callJs(notiCharacteristicCallback, object.toJSONString());

                    }
                });
    }

    /**
     * Decodes the hex payload and writes it, splitting anything longer than dataBufferSize bytes.
     * Each piece gets its own write callback, so the page receives one result per piece.
     */
    private void writeToCharacteristic(String json){

        JSONObject object = JSONObject.parseObject(json);
        BleDevice bleDevice = getCurrentDevice(object.getString("peripheralUUID"));
        String serviceUUID = object.getString("serviceUUID");
        String characteristic = object.getString("characteristicUUID");
        String strVal = object.getString("data");
        // hexStr2Byte throws when data is missing or holds a non-hex pair, which ends the action
        // before anything is written.
        byte[] data = hexStr2Byte(strVal);

        // 20个字节分段写入数据，防止数据量超过20个字节
        int length = data.length;
        if(length <= dataBufferSize){
            writeData(bleDevice, serviceUUID, characteristic, data);
        }else{
            // Trace: a 45-byte payload gives pieces of 20, 20 and 5 bytes at offsets 0, 20 and 40.
            // Each piece is preceded by a 50 ms sleep on the calling thread, the first piece
            // included.
            int secondIndex = 0;
            while (secondIndex < length) {

                try {
                    // An interrupt during the pause is only printed, and the piece is still
                    // written.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int remaining = length - secondIndex;
                int thirdIndex = remaining < dataBufferSize ? remaining : dataBufferSize;
                byte[] cutData = new byte[thirdIndex];
                System.arraycopy(data, secondIndex, cutData, 0, thirdIndex);

                writeData(bleDevice, serviceUUID, characteristic, cutData);

                secondIndex += thirdIndex;
            }
        }

    }

    /**
     * Each call registers its own callback. That callback passes on only success or failure plus
     * the characteristic UUID, not the device ID or the byte counts.
     */
    private void writeData(BleDevice bleDevice, String serviceUUID, String characteristicUUID, byte[] data){
        BleManager.getInstance().write(
                bleDevice,
                serviceUUID,
                characteristicUUID,
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        callWriteResult(true, characteristicUUID);

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        callWriteResult(false, characteristicUUID);
                    }
                });
    }

    private void callWriteResult(Boolean result, String characteristicUUID){
        JSONObject object = new JSONObject();
        object.put("result", result);
        object.put("characteristicUUID", characteristicUUID);
        callJs(writeToCharacteristicCallback, object.toJSONString());
    }


    /**
     * Builds the short ID used as peripheralUUID everywhere: characters 9 to 16 of the
     * colon-separated address with the colons removed, so xx:xx:xx:DD:EE:FF gives DDEEFF. A null
     * device, an empty address or an address shorter than 17 characters gives the empty string.
     */
    private String getDeviceId(BleDevice bleDevice){
        if(bleDevice == null){
            return "";
        }
        if(TextUtils.isEmpty(bleDevice.getDevice().getAddress())){
            return "";
        }

        if(bleDevice.getDevice().getAddress().length() < 17){
            return "";
        }
        return bleDevice.getDevice().getAddress().substring(9,17).replace(":","");
    }

    /**
     * Masks each byte to 0..255 and writes it as two hex digits, then uppercases the result. For
     * example, {0x0A, (byte) 0xFF} gives 0AFF, and an empty array gives the empty string.
     */
    public String byte2HexStr(byte[] b)
    {
        String stmp="";
        StringBuilder sb = new StringBuilder("");
        for (int n=0;n<b.length;n++)
        {
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length()==1)? "0"+stmp : stmp);
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Reads two characters per byte, so 0AFF gives {10, -1}. A trailing odd character is ignored,
     * a non-hex pair makes Integer.parseInt throw NumberFormatException, and a null string throws
     * on length().
     */
    private byte[] hexStr2Byte(String hexString) {
        int dataLen = hexString.length() / 2;
        byte[] result = new byte[dataLen];
        for (int i = 0; i < dataLen; i++) {
            result[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }



}
