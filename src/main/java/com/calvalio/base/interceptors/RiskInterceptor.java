/*
 * A reply with code RISK_CODE means the risk control wants the player verified before it lets the
 * request through. The reply is read as a RiskModel, the player is verified on the page it names,
 * and the request is sent once more with the verification token as "risk_token". When the
 * verification gives no token, the caller gets the risk reply as it came.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.calvalio.base.interceptors.risk.LoginRiskHelper;
import com.calvalio.base.model.RiskModel;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RiskInterceptor implements Interceptor {
    public static final String RISK_CODE = "600200";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!RISK_CODE.equals(RequestParams.replyCode(response))) {
            return response;
        }
        String token;
        try {
            RiskModel model = new Gson().fromJson(RequestParams.peekBody(response), RiskModel.class);
            token = LoginRiskHelper.waitForRisk(model);
        } catch (Throwable e) {
            return response;
        }
        if (TextUtils.isEmpty(token)) {
            return response;
        }
        response.close();
        return chain.proceed(RequestParams.add(request, Collections.singletonMap("risk_token", token)));
    }
}
