// Stands in for the TTLock SDK: the callback of one gateway operation.
package com.ttlock.bl.sdk.callback;

public interface InitGatewayCallback extends LockCallback {
    void onInitGatewaySuccess(String gatewayMac);
}
