// Stands in for the TTLock SDK: the callback of one gateway operation.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ExtendedBluetoothDevice;

public interface ScanGatewayCallback extends LockCallback {
    void onScanGatewaySuccess(ExtendedBluetoothDevice device);
}
