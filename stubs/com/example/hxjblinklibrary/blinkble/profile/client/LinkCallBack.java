// Stands in for the HXJ BLE lock library: link changes and lock events (hex frames) of the client.
package com.example.hxjblinklibrary.blinkble.profile.client;

import android.bluetooth.BluetoothDevice;

public interface LinkCallBack {
    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onLinkLossOccurred(BluetoothDevice device);

    void onDeviceReady(BluetoothDevice device);

    void onDeviceNotSupported(BluetoothDevice device);

    void onError(BluetoothDevice device, String message, int errorCode);

    /** event: the frame as hex (header to byte 15, then the body); value: the event type. */
    void onEventReport(String event, int value, String deviceMac);
}
