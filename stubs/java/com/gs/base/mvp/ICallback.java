// Stand-in for the MVP library's request callback: success with a result, failure with message and code, then completion.
package com.gs.base.mvp;

public interface ICallback {
    void onSuccess(Object result);

    void onFailure(String message, String code);

    void onComplete();
}
