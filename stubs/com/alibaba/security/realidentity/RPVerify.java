// Stand-in for the Alibaba real-identity SDK, a sign-in service that is not rebuilt: no
// verification can be made here, so every start finishes as not passed with code "3001".
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    public static final String CODE_TOKEN_INVALID = "3001";

    public static void init(Context context) {
    }

    public static void start(Context context, String token, RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFinish(RPResult.AUDIT_FAIL, CODE_TOKEN_INVALID, "token invalid"));
    }
}
