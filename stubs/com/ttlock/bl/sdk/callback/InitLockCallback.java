// Stands in for the TTLock SDK: the callback of one lock operation.
package com.ttlock.bl.sdk.callback;

public interface InitLockCallback extends LockCallback {
    void onInitLockSuccess(String lockData);
}
