// Stand-in for the WeChat open SDK's request base: the type of the request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
