package com.example.hxjblinklibrary.blinkble.profile.data;

import no.nordicsemi.android.ble.data.MutableData;

/**
 * A command payload being built before it is encrypted.
 */
public class HXMutableData extends MutableData {
    /**
     * Only passes the array on to MutableData and adds no behaviour of its own.
     */
    public HXMutableData(byte[] value) {
        super(value);
    }
}
