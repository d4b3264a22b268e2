// Stands in for the TTLock SDK: why a lock or gateway operation failed.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    LOCK_NOT_FOUND(1, "lock not in range"),
    BLUETOOTH_NOT_READY(2, "Bluetooth service not prepared"),
    LOCK_DATA_INVALID(3, "lockData is not valid for this lock"),
    LOCK_ALREADY_ADDED(4, "lock already added, reset it first"),
    PASSCODE_INVALID(5, "passcode must be 4 to 9 digits"),
    PASSCODE_EXIST(6, "passcode already exists"),
    PASSCODE_NOT_EXIST(7, "passcode does not exist"),
    IC_CARD_NOT_EXIST(8, "IC card does not exist"),
    FINGERPRINT_NOT_EXIST(9, "fingerprint does not exist"),
    NOT_SUPPORT_FEATURE(10, "lock does not support this feature"),
    GATEWAY_NOT_FOUND(11, "gateway not in range"),
    GATEWAY_NOT_CONNECTED(12, "gateway not connected");

    private final int errorCode;
    private final String errorMsg;

    LockError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
