// Stands in for the TTLock SDK: the callback of one lock operation.
package com.ttlock.bl.sdk.callback;

public interface GetRemoteUnlockStateCallback extends LockCallback {
    void onGetRemoteUnlockStateSuccess(boolean on);
}
