// Stands in for the TTLock SDK: a lock or gateway found by a scan.
package com.ttlock.bl.sdk.entity;

public class ExtendedBluetoothDevice {
    private final String address;
    private final String name;
    private final boolean settingMode;

    public ExtendedBluetoothDevice(String address, String name, boolean settingMode) {
        this.address = address;
        this.name = name;
        this.settingMode = settingMode;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /** Not added yet: it can be initialised. */
    public boolean isSettingMode() {
        return settingMode;
    }
}
