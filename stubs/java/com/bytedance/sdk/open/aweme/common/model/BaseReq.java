// Stand-in for the Douyin open SDK's request base: a request of a given type.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
