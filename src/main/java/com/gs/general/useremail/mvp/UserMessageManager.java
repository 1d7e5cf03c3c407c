/*
 * Sends the four user message requests through BaseToModel.execute against relative paths, and
 * turns each JSON reply into the matching entity with Gson. Each request method first calls
 * GSUserCenterEmailHelper.getInstance().initUserInfo(). It then copies the common parameters from
 * CommonRequestParamUtil into a new HashMap before adding per-call keys such as max_id or
 * message_id. Each StringCallback reports onSuccess or onFailure to the caller's ResultCallback
 * and then onComplete. This holds whether the body parses, carries a non-zero code, throws during
 * parsing, or the transport fails. getUrls overrides BaseToModel to return
 * GSUserCenterEmailConfig.GPAPI_LIST.
 */
package com.gs.general.useremail.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.mvp.BaseToModel;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.gs.general.useremail.model.GSUserCenterEmailConfig;
import com.gs.general.useremail.model.UserMessageContentEntity;
import com.gs.general.useremail.model.UserMessageListDataEntity;
import com.gs.general.useremail.model.UserReadDotEntity;
import com.gs.general.useremail.utils.CommonRequestParamUtil;
import com.gs.general.useremail.utils.TrackMessageUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.progurad.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 个人消息列表
 * 请求 model
 */

public class UserMessageManager extends BaseToModel {

    public static final String TAG = "UserMassageManager";
    /**
     * The code given to onFailure when parsing throws, and in fetchUserMessages when data is null;
     * it is public and not final, so it is -1 only until reassigned.
     */
    public static int E_UNKNOWN_CODE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * A null or empty maxId leaves max_id out of the request, since TextUtils.isEmpty covers both
     * cases; any other value is sent unchanged.
     */
    public void fetchUserMessageList(String maxId, final ResultCallback<UserMessageListDataEntity.DataBean> callback) {
        if (PatchProxy.proxy(new Object[]{maxId, callback}, this, changeQuickRedirect, false, 12336, new Class[]{String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GSUserCenterEmailHelper.getInstance().initUserInfo();
        // Copying means that putting max_id below leaves the map returned by mapCommonParams
        // untouched.
        HashMap params = new HashMap<>(CommonRequestParamUtil.mapCommonParams());
        if (!TextUtils.isEmpty(maxId)) {
            params.put("max_id", maxId);
        }
        execute(params, "/sdk/message/query_message_list", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12344, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Gson returns null for an empty body, so getCode() then throws, and the catch
                    // reports the failure with E_UNKNOWN_CODE.
                    UserMessageListDataEntity userMessageListDataEntity = (UserMessageListDataEntity) new Gson().fromJson(str, UserMessageListDataEntity.class);
                    // Code 0 counts as success even when data is null; the callback receives
                    // getData() as is.
                    if (userMessageListDataEntity.getCode() == 0) {
                        callback.onSuccess(userMessageListDataEntity.getData());
                    } else {
                        callback.onFailure(userMessageListDataEntity.getMessage(), userMessageListDataEntity.getCode());
                    }
                } catch (Exception e) {
                    // The try also wraps the caller's onSuccess, so an exception thrown there is
                    // reported through onFailure with E_UNKNOWN_CODE.
                    Log.e("UserMessageManager", "fetchUserMessageList  Exception" + e);
                    callback.onFailure(e.toString(), UserMessageManager.E_UNKNOWN_CODE);
                }
                // Sits outside the try, so onComplete follows both the success and the failure
                // paths above.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12345, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message text comes from ErrorMessageHelper and the code from the exception,
                // since no body was parsed.
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }


    /**
     * Sends only the common parameters, with no per-call key.
     */
    public void fetchUserMessages(final ResultCallback<UserReadDotEntity.DataBean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 12334, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GSUserCenterEmailHelper.getInstance().initUserInfo();
        execute(new HashMap(CommonRequestParamUtil.mapCommonParams()), "/sdk/message/show_red_dot", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12338, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserReadDotEntity userReadDotEntity = (UserReadDotEntity) new Gson().fromJson(str, UserReadDotEntity.class);
                    if (userReadDotEntity.getCode() == 0) {
                        UserReadDotEntity.DataBean data = userReadDotEntity.getData();
                        // Unlike the other requests, a code-0 reply with no data becomes a failure
                        // with E_UNKNOWN_CODE instead of being passed on as null.
                        if (data != null) {
                            callback.onSuccess(data);
                            // Tracked after onSuccess returns, with the detail "has_msg" or
                            // "no_msg" taken from isHasRedDot().
                            TrackMessageUtils.trackResultMessage("show_dot", true, 0, data.isHasRedDot() ? "has_msg" : "no_msg");
                        } else {
                            callback.onFailure("data is null", UserMessageManager.E_UNKNOWN_CODE);
                            // The tracked code is the literal -1, which matches E_UNKNOWN_CODE
                            // only while that field keeps its initial value.
                            TrackMessageUtils.trackResultMessage("show_dot", false, -1, "data_is_null");
                        }
                    } else {
                        // Non-zero server codes are not tracked on this path, whereas transport
                        // errors are tracked in onError.
                        callback.onFailure(userReadDotEntity.getMessage(), userReadDotEntity.getCode());
                    }
                } catch (Exception e) {
                    Log.e("UserMessageManager", "fetchUserMessages Exception " + e);
                    callback.onFailure(e.toString(), UserMessageManager.E_UNKNOWN_CODE);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12339, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tracking runs before the callback, so it is recorded even if the callback
                // throws.
                TrackMessageUtils.trackResultMessage("show_dot", false, httpException.getErrorCode(), ErrorMessageHelper.fromException(httpException));
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }


    public void queryMessageContent(String messageId, final ResultCallback<UserMessageContentEntity.DataBean> callback) {
        if (PatchProxy.proxy(new Object[]{messageId, callback}, this, changeQuickRedirect, false, 12337, new Class[]{String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GSUserCenterEmailHelper.getInstance().initUserInfo();
        HashMap params = new HashMap<>(CommonRequestParamUtil.mapCommonParams());
        // Put without a check, so a null messageId is stored as a null value, which HashMap
        // accepts.
        params.put("message_id", messageId);
        execute(params, "/sdk/message/query_message_content", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12347, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserMessageContentEntity userMessageContentEntity = (UserMessageContentEntity) new Gson().fromJson(str, UserMessageContentEntity.class);
                    if (userMessageContentEntity.getCode() == 0) {
                        // Code 0 passes getData() even when it is null; UserCenterPresent forwards
                        // that value to the view and tracks it.
                        callback.onSuccess(userMessageContentEntity.getData());
                    } else {
                        callback.onFailure(userMessageContentEntity.getMessage(), userMessageContentEntity.getCode());
                    }
                } catch (Exception e) {
                    Log.e("UserMessageManager", "fetchUserMessageList  Exception" + e);
                    callback.onFailure(e.toString(), UserMessageManager.E_UNKNOWN_CODE);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12348, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }


    public void readAllMessages(String maxMessageId, final ResultCallback<UserReadDotEntity.DataBean> callback) {
        if (PatchProxy.proxy(new Object[]{maxMessageId, callback}, this, changeQuickRedirect, false, 12335, new Class[]{String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GSUserCenterEmailHelper.getInstance().initUserInfo();
        HashMap params = new HashMap<>(CommonRequestParamUtil.mapCommonParams());
        // Unlike fetchUserMessageList, max_id is put even when maxMessageId is null or empty.
        params.put("max_id", maxMessageId);
        execute(params, "/sdk/message/read_all_message", new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Request request, String str) {
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 12341, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserReadDotEntity userReadDotEntity = (UserReadDotEntity) new Gson().fromJson(str, UserReadDotEntity.class);
                    if (userReadDotEntity.getCode() == 0) {
                        // On code 0 the caller receives the UserReadDotEntity data, which may be
                        // null.
                        callback.onSuccess(userReadDotEntity.getData());
                    } else {
                        callback.onFailure(userReadDotEntity.getMessage(), userReadDotEntity.getCode());
                    }
                } catch (Exception e) {
                    Log.e("UserMessageManager", "readAllMessages Exception " + e);
                    callback.onFailure(e.toString(), UserMessageManager.E_UNKNOWN_CODE);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 12342, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(ErrorMessageHelper.fromException(httpException), httpException.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // Returns the configured list itself, not a copy.
        return GSUserCenterEmailConfig.GPAPI_LIST;
    }
}
