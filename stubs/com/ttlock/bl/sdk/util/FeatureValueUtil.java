// Stands in for the TTLock SDK: reads a lock's features from its lockData.
package com.ttlock.bl.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeatureValueUtil {
    public static final int FINGERPRINT = 2;

    /** Feature n is bit n of the lockData's featureValue; a bad lockData supports nothing. */
    public static boolean isSupportFeature(String lockData, int feature) {
        try {
            return (new JSONObject(lockData).getLong("featureValue") >> feature & 1) == 1;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
