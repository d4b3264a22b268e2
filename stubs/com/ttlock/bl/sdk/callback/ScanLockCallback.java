// Stands in for the TTLock SDK: the callback of one lock operation.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ExtendedBluetoothDevice;

public interface ScanLockCallback extends LockCallback {
    void onScanLockSuccess(ExtendedBluetoothDevice device);
}
