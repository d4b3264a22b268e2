// Stand-in for the Alibaba real-identity SDK: the listener of RPVerify.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
