// Stand-in for the WeChat open SDK's response base: the type, error code (0 ok, -2 cancelled) and error text WeChat answers with.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
