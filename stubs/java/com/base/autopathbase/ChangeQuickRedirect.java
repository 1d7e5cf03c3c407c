// Stand-in for the hot-patch tool's redirect hook: no patch is ever installed, so no instance exists.
package com.base.autopathbase;

public interface ChangeQuickRedirect {
}
