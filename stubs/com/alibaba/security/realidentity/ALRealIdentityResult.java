// Stand-in for the Alibaba real-identity SDK: the outcomes of CloudRealIdentityTrigger.
package com.alibaba.security.realidentity;

public enum ALRealIdentityResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
