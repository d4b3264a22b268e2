/*
 * Passes the tag and message straight to Android's Log.d, adding nothing.
 */
package com.example.hxjblinklibrary.blinkble.utils;

import android.util.Log;

public class HxLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
