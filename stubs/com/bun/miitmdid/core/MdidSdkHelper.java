// Stand-in for the MSA OAID SDK (com.bun.miitmdid): answers OnSupport, from a worker thread, with
// an anonymous id made once and kept per install; this device gives no vaid or aaid.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** The SDK's code for "the identifiers come later, through the listener". */
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        final String id = oaid;
        // Always reports support here; the MSA SDK reports false on devices without support.
        new Thread(() -> listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOaid() {
                return id;
            }

            @Override
            public String getVaid() {
                return null;
            }

            @Override
            public String getAaid() {
                return null;
            }
        })).start();
        return INIT_INFO_RESULT_DELAY;
    }
}
