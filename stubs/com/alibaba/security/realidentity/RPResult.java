// Stand-in for the Alibaba real-identity SDK: the outcomes of RPVerify.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
