/*
 * A reply with code CAPTCHA_CODE means the server wants a captcha solved before it answers. The
 * captcha page is opened with the type "captcha_passive" ("captcha_passive_pay" for a request to a
 * pay host, whose captcha comes from the pay hosts) and the request waits for the page's answer
 * under the callback "cb_" + that type (a CaptchaH5Model under "cb_captcha"). The request is then
 * sent once more with the answer's fields added. Without an answer (page closed, or no answer
 * within five minutes) the caller gets the captcha reply as it came.
 */
package com.calvalio.base.interceptors;

import android.os.Bundle;
import android.os.Parcelable;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.utils.CommonTools;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CaptchaInterceptor implements Interceptor {
    public static final String CAPTCHA_CODE = "600100";
    private static final String CAPTCHA_TYPE = "captcha_passive";
    public static final String PAY_CAPTCHA_TYPE = "captcha_passive_pay";
    private static final long WAIT_MINUTES = 5;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!CAPTCHA_CODE.equals(RequestParams.replyCode(response))) {
            return response;
        }
        Map<String, String> answer = solveCaptcha(isPayHost(request) ? PAY_CAPTCHA_TYPE : CAPTCHA_TYPE);
        if (answer.isEmpty()) {
            return response;
        }
        response.close();
        return chain.proceed(RequestParams.add(request, answer));
    }

    private static boolean isPayHost(Request request) {
        for (String host : GSCBaseConfig.getInstance().getPayHosts()) {
            if (request.url().toString().startsWith(host)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the captcha page of type and blocks until it answers; empty when it gives no answer. */
    private Map<String, String> solveCaptcha(String type) throws IOException {
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<Map<String, String>> answer =
                new AtomicReference<>(Collections.<String, String>emptyMap());
        CallbackManager.getInstance().registerCallback("cb_" + type, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                Parcelable captcha = bundle == null ? null : bundle.getParcelable("cb_captcha");
                if (captcha != null) {
                    answer.set(CommonTools.params2BodyMap(captcha));
                }
                answered.countDown();
            }
        });
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", type).navigation();
        try {
            answered.await(WAIT_MINUTES, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while waiting for the captcha", e);
        }
        return answer.get();
    }
}
