// Stand-in for the hot-patch tool's proxy answer: whether a patch handled the call, and its result.
package com.calvalio.cobbler.patch;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
