// Stand-in for the Alibaba real-identity SDK: the callback of CloudRealIdentityTrigger.
package com.alibaba.security.realidentity;

public interface ALRealIdentityCallback {
    void onAuditResult(ALRealIdentityResult result, String code);
}
