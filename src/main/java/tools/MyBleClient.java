/*
 * Bridges a BLE lock client to Flutter by forwarding connection state, errors and lock event
 * reports over a MethodChannel. One shared instance is created on the first getInstance call, and
 * later calls only swap in the newest channel. The callbacks registered in the constructor read
 * that field each time they fire. Payloads are built as JSONObjects and flattened by toMap into
 * HashMaps, which the Flutter standard codec can encode. Event reports are decoded with
 * EventPostDataParser and sent as LzHXLockLogReport, then parsed further for the key-registration
 * and Wi-Fi-registration types.
 */
package tools;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.example.hxjblinklibrary.blinkble.entity.EventResponse;
import com.example.hxjblinklibrary.blinkble.entity.reslut.KeyEventRegWifi;
import com.example.hxjblinklibrary.blinkble.parser.open.EventPostDataParser;
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback;
import com.example.hxjblinklibrary.blinkble.profile.client.HxjBleClient;
import com.example.hxjblinklibrary.blinkble.profile.client.LinkCallBack;
import com.example.hxjblinklibrary.blinkble.profile.data.HXData;
import com.example.hxjblinklibrary.blinkble.utils.ByteUtil;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;

import no.nordicsemi.android.ble.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBleClient extends HxjBleClient {

    private static final String TAG = "MyBleClient";
    private static MyBleClient sInstance;

    private MethodChannel methodChannel;

    /**
     * 支持JSONObject转map
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap();

        // Only nested JSONObjects are converted recursively; JSONArray and other values are stored
        // exactly as get returns them.
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Double-checked locking over a static field that is not volatile. The client is made once; the
     * channel of the latest call gets its events, so a recreated engine still hears them.
     */
    public static MyBleClient getInstance(Context context, MethodChannel methodChannel) {
        if (null == sInstance) {
            synchronized (MyBleClient.class) {
                if (null == sInstance) {
                    // The constructor registers callbacks that read methodChannel, which is set
                    // after the lock; an event arriving before then would find it null.
                    sInstance = new MyBleClient(context);
                }
            }
        }
        sInstance.methodChannel = methodChannel;
        return sInstance;
    }

    /**
     * Callbacks use methodChannel, which only getInstance assigns, so an instance built directly
     * here has no channel to send on.
     */
    public MyBleClient(Context context) {
        super(context);
        setLinkCallBack(new LinkCallBack() {
            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                // Each link callback sends the device MAC address string as its argument, and the
                // method name tells Flutter which state occurred.
                methodChannel.invokeMethod("LzHXLockConnect", device.getAddress());
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device) {
                methodChannel.invokeMethod("LzHXLockDisconnect", device.getAddress());
            }

            @Override
            public void onLinkLossOccurred(BluetoothDevice device) {
                methodChannel.invokeMethod("LzHXLockLinkLossOccurred", device.getAddress());
            }

            @Override
            public void onDeviceReady(BluetoothDevice device) {
                methodChannel.invokeMethod("LzHXLockReady", device.getAddress());
            }

            @Override
            public void onDeviceNotSupported(BluetoothDevice device) {
                methodChannel.invokeMethod("LzHXLockNotSupported", device.getAddress());
            }

            @Override
            public void onError(BluetoothDevice device, String message, int errorCode) {
                // Builds {lockMac, msg, code}; if a put throws, the partly filled object is still
                // sent below.
                JSONObject OBJ = new JSONObject();
                try {
                    OBJ.put("lockMac", device.getAddress());
                    OBJ.put("msg", message);
                    OBJ.put("code", errorCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Converted with toMap because the channel codec encodes HashMap but not
                    // JSONObject.
                    methodChannel.invokeMethod("LzHXLockError", MyBleClient.toMap(OBJ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEventReport(String event, int value, String deviceMac) {
                // event is a hex string, and the parser reads battery, event type, timestamp and
                // body from it.
                EventResponse<String> eventResponse = EventPostDataParser.paraseCommon(event);
                JSONObject OBJ = new JSONObject();
                try {
                    OBJ.put("battery", eventResponse.Battery());
                    OBJ.put("eventType", eventResponse.EventType());
                    OBJ.put("eventTimeStamp", eventResponse.EventTimeStamp());
                    OBJ.put("body", eventResponse.Body());
                    OBJ.put("lockMac", deviceMac);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 元数据上报
                Log.d(TAG, "onEventReport: 日志上报 " + OBJ);
                try {
                    // Every report goes to Flutter before any type-specific handling below.
                    methodChannel.invokeMethod("LzHXLockLogReport", MyBleClient.toMap(OBJ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HXData hdata = new HXData(ByteUtil.hexStr2Byte(event));
                int type = hdata.getIntValue(Data.FORMAT_UINT8,8);
                int EventType = eventResponse.EventType();
                // Per the notes in the cases, type 8 is key registration and 45 is Wi-Fi
                // registration; other types get no further handling.
                switch (EventType) {
                    case 8:
                        // 密钥注册上报
                        EventPostDataParser.parseAddKey(event);
                        break;
                    case 45:
                        // Wifi注册
                        KeyEventRegWifi keyEventRegWifi = EventPostDataParser.parseWifiReg(event);
                        // Statuses 4 to 7 are logged as router connected, cloud connected, wrong
                        // password and configuration timeout; any other status logs nothing.
                        if (keyEventRegWifi.getWifiStatues() == 4) {
                            Log.d(TAG, "WiFi模组连接路由器成功");
                        } else if (keyEventRegWifi.getWifiStatues() == 5) {
                            Log.d(TAG, "WiFi模组连接云端成功");
                        } else if (keyEventRegWifi.getWifiStatues() == 6) {
                            Log.d(TAG, "密码错误");
                        } else if (keyEventRegWifi.getWifiStatues() == 7) {
                            Log.d(TAG, "WiFi配置超时");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void disConnectBle(FunCallback callback) {
        // Delegates unchanged to the base client's disconnect with the given callback.
        super.disConnectBle(callback);
    }

}
