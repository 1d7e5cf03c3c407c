/*
 * Sends the live panel requests (panel init, danmaku, card state, card report, follow, auth)
 * through the inherited execute, and turns each reply into a success or failure on a
 * ResultCallback, followed by onComplete. Every reply handler takes the same path. A body that
 * ResponseChecker rejects fails with -10001. A body that parses to a null BaseRespModel fails with
 * -10002. Code "0" delivers the data, and any other code forwards the server's message and numeric
 * code. Transport errors forward the exception's message and code, and the methods share no state,
 * so they can be called in any order.
 */
package com.gs.general.live.mvp;

import android.text.TextUtils;

import com.gs.general.base.model.BaseRespModel;
import com.gs.general.base.mvp.BaseToModel;
import com.calvalio.progurad.ApiHosts;
import com.calvalio.progurad.CommonParams;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.progurad.EventLogger;
import com.calvalio.progurad.EventParams;
import com.calvalio.progurad.ResponseChecker;
import com.calvalio.progurad.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Model for the live endpoints; each method sends its own parameters to a fixed relative path and
 * reports only through the callback it was given.
 */
public class LivePanelModel extends BaseToModel {

    /**
     * 弹幕面板 初始化
     *
     * @param callback 回调
     */
    public void fetchLiveInit(Map<String, Object> params, final ResultCallback<String> callback) {
        // Merged after the caller's entries, so a common parameter with the same key replaces the
        // caller's value; the caller's map is changed in place.
        params.putAll(CommonParams.build());
        execute(params, "/api/live/init", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                // An invalid body never reaches the parser; it fails with -10001, the same code
                // used below when handing on the data throws.
                if (!ResponseChecker.isValid(response)) {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(response, BaseRespModel.class);
                    // The null case fails with -10002 and returns right after its own onComplete,
                    // so the onComplete at the end of the method is not reached a second time.
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    // The code is compared as text, so only exactly "0" succeeds; "00" or " 0"
                    // takes the failure branch.
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            // The data is handed on as its JSON text; a null data field or a throw
                            // from the callback's onSuccess is caught and reported as a -10001
                            // failure.
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        // The server's message and code go through unchanged, with the code also
                        // parsed to an int; for example code "403" becomes onFailure(message built
                        // with "403", 403).
                        callback.onFailure(ErrorMessageHelper.build(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                // Network or HTTP errors carry the exception's own code, not the -10001/-10002
                // values used for bad bodies.
                callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * 发送弹幕
     */
    public void sendDanmaku(String card_id, String msg, final ResultCallback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("card_id", card_id);
        params.put("content", msg);
        // Common parameters go in last, so a common key named card_id or content would overwrite
        // the message fields set above.
        params.putAll(CommonParams.build());
        execute(params, "/api/live/danmaku/send", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!ResponseChecker.isValid(response)) {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(response, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            // Boolean.valueOf yields true only for the text "true" in any letter
                            // case; any other data text, such as "1" or "ok", is delivered as
                            // false rather than as a failure.
                            callback.onSuccess(Boolean.valueOf(baseRespModel.data.toString()));
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessageHelper.build(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Callers receive the shared ApiHosts.liveUrls list itself, not a copy.
        return ApiHosts.liveUrls;
    }

    /**
     * Asks for one card's state and delivers the data object with the requested id added to it.
     */
    public void getCardState(String cardId, final ResultCallback<String> callback) {
        Map<String, Object> params = CommonParams.build();
        // Put after the common parameters, so this card_id wins over any same-named common key.
        params.put("card_id", cardId);
        execute(params, "/api/live/card/state", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!ResponseChecker.isValid(response)) {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(response, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            // Stamps the requested id into the reply under cardId, so the
                            // delivered string names its card; if data is not a JSON object this
                            // throws and is reported as -10001.
                            baseRespModel.data.getAsJsonObject().addProperty("cardId", cardId);
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessageHelper.build(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Reports a card with the given report id; the reply's data is handed on unchanged as JSON
     * text.
     */
    public void reportCard(String cardId, final String reportId, final ResultCallback<String> callback) {
        Map<String, Object> params = CommonParams.build();
        params.put("card_id", cardId);
        params.put("report_id", reportId);
        execute(params, "/api/live/card/report", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!ResponseChecker.isValid(response)) {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(response, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessageHelper.build(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Sends a follow change for a card's uploader; upUid and action are passed through as given,
     * with no checks here.
     */
    public void updateFollow(String cardId, String upUid, String action, final ResultCallback<String> callback) {
        Map<String, Object> params = CommonParams.build();
        params.put("card_id", cardId);
        params.put("bili_up_uid", upUid);
        params.put("action", action);
        execute(params, "/api/live/follow", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!ResponseChecker.isValid(response)) {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(response, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessageHelper.build(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
                callback.onComplete();
            }
        });
    }

    /**
     * Requests live authorisation for a card, with follow_enable sent as a boolean value alongside
     * card_id and the common parameters.
     */
    public void requestAuth(String cardId, boolean followEnable, boolean flower, boolean gift, final ResultCallback<String> callback) {
        Map<String, Object> params = CommonParams.build();
        params.put("card_id", cardId);
        params.put("follow_enable", followEnable);
        execute(params, "/api/live/auth", new StringCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                if (!ResponseChecker.isValid(response)) {
                    callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                } else {
                    BaseRespModel baseRespModel = new Gson().fromJson(response, BaseRespModel.class);
                    if (baseRespModel == null) {
                        callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10002)), -10002);
                        callback.onComplete();
                        return;
                    }
                    // Reporting the auth result must never break the callback flow
                    try {
                        // Logged only after a model was parsed, so invalid bodies, null parses and
                        // transport errors produce no auth event; the raw code is logged whether
                        // it means success or not.
                        EventLogger.logEventWithParams("gs_live_video.auth.result", new EventParams().put("result", baseRespModel.code).put("message", baseRespModel.message).build());
                    } catch (Throwable e) {
                    }
                    if (TextUtils.equals("0", baseRespModel.code)) {
                        try {
                            callback.onSuccess(baseRespModel.data.toString());
                        } catch (Throwable e) {
                            callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)), -10001);
                        }
                    } else {
                        callback.onFailure(ErrorMessageHelper.build(baseRespModel.message, "", baseRespModel.code), Integer.parseInt(baseRespModel.code));
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException ex) {
                callback.onFailure(ErrorMessageHelper.fromException(ex), ex.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
