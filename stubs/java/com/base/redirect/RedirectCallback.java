// Stand-in for the redirect library's callback: which target was opened, or why none could be.
package com.base.redirect;

public interface RedirectCallback {
    void onSuccess(boolean isFallback, RedirectModel redirectModel);

    void redirectFailure(String code, String message);
}
