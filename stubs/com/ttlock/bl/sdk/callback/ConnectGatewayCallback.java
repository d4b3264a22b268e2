// Stands in for the TTLock SDK: the callback of one gateway operation.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ExtendedBluetoothDevice;

public interface ConnectGatewayCallback extends LockCallback {
    void onConnectGatewaySuccess(ExtendedBluetoothDevice device);
}
