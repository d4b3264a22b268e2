// Stand-in for the Alibaba real-identity SDK, a sign-in service that is not rebuilt: no
// verification can be made here, so every start finishes as not passed with code "3001".
package com.alibaba.security.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;
import com.alibaba.security.realidentity.RPVerify;

public class CloudRealIdentityTrigger {
    public static void startVerifyByNative(Context context, String token, ALRealIdentityCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAuditResult(ALRealIdentityResult.AUDIT_FAIL, RPVerify.CODE_TOKEN_INVALID));
    }
}
