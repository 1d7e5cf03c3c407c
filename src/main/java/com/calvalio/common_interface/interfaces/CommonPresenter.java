/*
 * The common account requests behind ICommonService (and the facade's payment preparation):
 * device activation, role creation and zone entry reports, the login notice list, auto login of
 * a stored account (its access key is renewed), the country list and the resume of an unfinished
 * purchase. Requests carry the current user's uid and access_key where one is logged in.
 */
package com.calvalio.common_interface.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.common_interface.mvp.CommonModel;
import com.google.gson.Gson;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CommonPresenter {
    /** SharedPreferences file and key under which the last country list reply is kept. */
    public static final String COUNTRY_PREFS = "gsc_country";
    public static final String KEY_COUNTRY_LIST = "country_list";

    /** Before a payment: the current user's uid and access_key go into UpDataModel, which the order requests carry. */
    public static void prepare() {
        UserInfoModel user = currentUser();
        if (user != null) {
            UpDataModel.setInfo(user);
        }
    }

    public static void activate() {
        post(CommonInterface.ACTIVATE, userParams(), null);
    }

    public static void createRole(String serverId, String roleName) {
        Map<String, Object> params = userParams();
        params.put("server_id", serverId);
        params.put("role", roleName);
        post(CommonInterface.CREATE_ROLE, params, null);
    }

    public static void notifyZone(String serverId, String roleId, String roleName, String vipLevel, String gold) {
        Map<String, Object> params = userParams();
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        params.put("role", roleName);
        params.put("vip_level", vipLevel);
        params.put("gold", gold);
        post(CommonInterface.NOTIFY_ZONE, params, null);
    }

    /** The reply JSON when the request succeeds; "" when it fails, so a waiting flow goes on. */
    public static void getNoticeList(final InCallback callback) {
        post(CommonInterface.NOTICE, userParams(), new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                callback.onSuccess(isOk(body) ? body : "");
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onSuccess("");
            }
        });
    }

    /**
     * Renews the stored account's access key. Success gives the account with the reply's fields
     * over the stored ones; a failure gives a model carrying code and messages, with
     * isNetworkError true when no reply arrived.
     */
    public static void doAutoLogin(final UserInfoModel user, Context context, final InAutoLoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.uid);
        params.put("access_key", user.access_key);
        new CommonModel(GSCBaseConfig.getInstance().getLoginHosts()).execute(params, CommonInterface.TOKEN_RENEWAL, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                if (isOk(body)) {
                    UserInfoModel renewed = new Gson().fromJson(body, UserInfoModel.class);
                    if (TextUtils.isEmpty(renewed.login_type)) {
                        renewed.login_type = user.login_type;
                    }
                    callback.onSuccess(renewed);
                } else {
                    callback.onFailed(failure(body), false);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                UserInfoModel failed = new UserInfoModel();
                failed.code = String.valueOf(e.getErrorCode());
                failed.message = e.getMessage();
                failed.custom_message = ErrorMessageHelper.fromException(e);
                callback.onFailed(failed, true);
                callback.onComplete();
            }
        });
    }

    /** Keeps the reply in SharedPreferences COUNTRY_PREFS / KEY_COUNTRY_LIST for the country pickers. */
    public static void doCountryList() {
        post(CommonInterface.COUNTRY_LIST, new HashMap<String, Object>(), new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                if (isOk(body)) {
                    CommonUtils.getApplication()
                            .getSharedPreferences(COUNTRY_PREFS, Context.MODE_PRIVATE)
                            .edit().putString(KEY_COUNTRY_LIST, body).apply();
                }
            }

        });
    }

    /** The reply JSON when the order can be resumed; "" otherwise. */
    public static void getOrderResume(UserInfoModel user, String orderNo, String gameId, final InCallback callback) {
        Map<String, Object> params = new HashMap<>();
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_key);
        }
        params.put("order_no", orderNo);
        params.put("game_id", gameId);
        post(CommonInterface.PURCHASE_RESUME, params, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                callback.onSuccess(isOk(body) ? body : "");
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onSuccess("");
            }
        });
    }

    private static void post(String path, Map<String, Object> params, StringCallback callback) {
        new CommonModel(GSCBaseConfig.getInstance().getHttpHosts()).execute(params, path,
                callback != null ? callback : new StringCallback() {
                });
    }

    private static Map<String, Object> userParams() {
        Map<String, Object> params = new HashMap<>();
        UserInfoModel user = currentUser();
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_key);
        }
        return params;
    }

    private static UserInfoModel currentUser() {
        UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        return service == null ? null : service.getUserInfo();
    }

    private static boolean isOk(String body) {
        if (!CommonTools.checkIsJSONObject(body)) {
            return false;
        }
        BaseResModel res = new Gson().fromJson(body, BaseResModel.class);
        return res != null && "0".equals(res.code);
    }

    private static UserInfoModel failure(String body) {
        UserInfoModel failed = CommonTools.checkIsJSONObject(body) ? new Gson().fromJson(body, UserInfoModel.class) : null;
        if (failed == null) {
            failed = new UserInfoModel();
            failed.code = String.valueOf(-10001);
        }
        failed.custom_message = ErrorMessageHelper.build(failed.server_message, failed.message, failed.code);
        return failed;
    }
}
