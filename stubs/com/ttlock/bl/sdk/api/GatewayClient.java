// Stands in for the TTLock SDK's gateway client: simulated gateways in range (system property ttlock.gateways).
package com.ttlock.bl.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.ConnectGatewayCallback;
import com.ttlock.bl.sdk.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.entity.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.entity.LockError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayClient {
    /** Gateways in range: comma-separated "MAC/NAME". */
    public static final String GATEWAYS = "ttlock.gateways";
    static final String DEFAULT_GATEWAYS = "52:0A:1B:2C:3D:01/G2_01";
    private static final GatewayClient DEFAULT = new GatewayClient();

    /** The name and network each initialised gateway was given, by MAC. */
    private final Map<String, String> configured = new ConcurrentHashMap<>();
    private volatile ExtendedBluetoothDevice connected;
    private Handler scanner;

    public static GatewayClient getDefault() {
        return DEFAULT;
    }

    /** Reports each gateway in range once, from the main looper, until stopScanGateway. */
    public void startScanGateway(ScanGatewayCallback callback) {
        stopScanGateway();
        scanner = new Handler(Looper.getMainLooper());
        for (String[] entry : TTLockClient.entries(GATEWAYS, DEFAULT_GATEWAYS)) {
            ExtendedBluetoothDevice device = device(entry);
            scanner.post(() -> callback.onScanGatewaySuccess(device));
        }
    }

    public void stopScanGateway() {
        if (scanner != null) {
            scanner.removeCallbacksAndMessages(null);
        }
    }

    public void connectGateway(String gatewayMac, ConnectGatewayCallback callback) {
        for (String[] entry : TTLockClient.entries(GATEWAYS, DEFAULT_GATEWAYS)) {
            if (entry[0].equalsIgnoreCase(gatewayMac)) {
                connected = device(entry);
                callback.onConnectGatewaySuccess(connected);
                return;
            }
        }
        callback.onFail(LockError.GATEWAY_NOT_FOUND);
    }

    /** Names the connected gateway and puts it on the network (an empty wifiName: its wired one); it then leaves the link. */
    public void initGateway(String gatewayName, String wifiName, String wifiPwd, InitGatewayCallback callback) {
        ExtendedBluetoothDevice gateway = connected;
        if (gateway == null) {
            callback.onFail(LockError.GATEWAY_NOT_CONNECTED);
            return;
        }
        // This stub ignores wifiPwd and joins no network. The TTLock gateway uses the password to
        // join the named Wi-Fi network.
        configured.put(gateway.getAddress(), gatewayName + "/" + wifiName);
        connected = null;
        callback.onInitGatewaySuccess(gateway.getAddress());
    }

    private ExtendedBluetoothDevice device(String[] entry) {
        String mac = entry[0].toUpperCase();
        return new ExtendedBluetoothDevice(mac, entry.length > 1 ? entry[1] : mac, !configured.containsKey(mac));
    }
}
