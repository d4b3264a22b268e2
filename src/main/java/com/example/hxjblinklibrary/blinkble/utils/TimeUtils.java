package com.example.hxjblinklibrary.blinkble.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss" in the default time zone.
     */
    public static String millis2String(long millis) {
        // A new SimpleDateFormat is made on each call, because one instance must not be shared
        // across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
