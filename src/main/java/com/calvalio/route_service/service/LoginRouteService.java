/*
 * Runs the login step of a route flow by choosing which login screen to open and navigating to it
 * through the Router. The choice depends on the "login_type" parameter, the stored login state and
 * the saved account list. With no type, a logged-in user goes to auto login and a saved account
 * goes to the record screen. Otherwise one-key, OAuth and phone login are tried in an order set by
 * a feature flag. openAutoLoginActivity sets ignoreShowWelcome, which ignoredShowWelcome later
 * combines with a feature flag and an application meta-data value.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.featureflag.FeatureFlagsAPI;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagUsage;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginRouteService extends BaseRouteProcessService implements ILoginService {
    /**
     * Only reassigned when params is non-null, so a call with null params reuses the type from the
     * previous process() call.
     */
    public String type;
    /**
     * Set by generatePostcardByType for "record" and "auto" and never cleared. Once set, it is
     * attached to every later postcard that method builds, whatever the type.
     */
    public UserInfoModel userInfo;
    /**
     * True only after openAutoLoginActivity found a logged-in user. It is read by
     * ignoredShowWelcome.
     */
    public AtomicBoolean ignoreShowWelcome = new AtomicBoolean(false);

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/login";
    }

    /**
     * 登入处理(自动登入)
     */
    @Override
    public void process() {
        // 云游戏处理逻辑
        if (CommonTools.isCloudGame() || CommonTools.isCloudGameEnv()) {
            // Cloud game environments skip every branch below, including the reset of
            // ignoreShowWelcome, so that flag keeps its previous value.
            Router.getInstance().build("/gsc_cloud_login_library/YyxLoginActivity").navigation();
            return;
        }

        // Reset on each non-cloud call, so an earlier auto login does not keep suppressing the
        // welcome.
        ignoreShowWelcome.set(false);

        if (params != null) {
            type = params.getString("login_type");
        }

        // An explicit type wins over the stored state. For example, "account" opens
        // AccountLoginActivity even when a login state exists.
        if (!TextUtils.isEmpty(type)) {
            // With a login state, "qrcode" opens the auto login screen with qrcode set to true.
            // Without one, it goes through generatePostcardByType to the QR screen.
            if (type.equals("qrcode") && UserInfoUtils.hasLoginState()) {
                // If UserInfoUtils.isLogin() returns null, nothing is opened and process() still
                // returns.
                openAutoLoginActivity(true);
                return;
            }
            generatePostcardByType(type).navigation();
        }
        // 下边是判断当前态自动登入，下边为无登入态注册流程
        else {
            if (UserInfoUtils.hasLoginState()) {
                openAutoLoginActivity(false);
            } else {
                // 有登入记录时拉起第一条记录
                List<UserInfoModel> list = UserDatabase.getInstance().getUserList();
                // Only the first saved account is handed to the record screen.
                if (list != null && list.size() > 0) {
                    Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
                            .withParcelable("model", list.get(0))
                            .navigation();
                } else {
                    // Example: with the one-key-first flag on, the one-key attempt runs first. If
                    // it fails and the OAuth check also fails, the user ends on the phone login
                    // screen. With the flag off, the OAuth check runs first.
                    if(isOneKeyFirstStep()){
                        if (toOneKeyLogin()){
                            return;
                        }
                        if (toOauthLogin()){
                            return;
                        }
                    }else{
                        if (toOauthLogin()){
                            return;
                        }
                        if (toOneKeyLogin()){
                            return;
                        }
                    }
                    // Phone login is the fallback and always navigates.
                    toPhoneLogin();
                }
            }
        }
    }

    /**
     * Defaults to enabled: a missing flag reads as "true", and any Throwable from the lookup also
     * returns true.
     */
    private boolean isPerformAutoLoginOpen(){
        try{
            return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("enable_perform_autologin","true"));
        }
        catch (Throwable e){
            return true;
        }
    }


    /**
     * Sets ignoreShowWelcome only when a logged-in model is found, then passes that model and the
     * qrcode flag to the auto login screen.
     */
    private void openAutoLoginActivity(boolean qrcode) {
        UserInfoModel userInfoEntity = UserInfoUtils.isLogin();
        if (userInfoEntity != null) {
            ignoreShowWelcome.set(true);
            Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity")
                    .withParcelable("model", userInfoEntity)
                    .withBoolean("qrcode", qrcode)
                    .navigation();
        }
    }

    @Override
    public boolean ignoredShowWelcome() {
        // Stays false unless the meta-data value is a Boolean. A missing key, another type or an
        // exception all leave it false.
        boolean shouldPerformAutoLogin = false;
        try {
            Object metaData = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "gsc_should_perform_autoLogin");
            if (metaData instanceof Boolean) {
                shouldPerformAutoLogin = (boolean) metaData;
            }
        } catch (Exception e) {
        }
        // All three must hold. For example, the flag on and meta-data true still give false if no
        // auto login screen opened since the last reset.
        return isPerformAutoLoginOpen() && shouldPerformAutoLogin && ignoreShowWelcome.get();
    }

    /**
     * 根据登录类型生成跳转Postcard
     */
    private Postcard generatePostcardByType(String type) {

        // A null or empty type becomes "phone", which the switch sends through the default branch.
        if (TextUtils.isEmpty(type)) {
            type = "phone";
        }
        Postcard postcard;
        // Any unlisted type, "phone" included, opens PhoneLoginActivity.
        switch (type) {
            case "oneKey":
                // 一键登录界面
                postcard = Router.getInstance().build("/gsc_one_key_login_library/OneKeyLoginActivity");
                break;
            case "qrcode":
                // 扫码登录界面
                postcard = Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeActivity");
                break;
            case "oauth":
                // 拉起三方app登录界面
                postcard = Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity");
                break;
            case "account":
                // 账号登录界面
                postcard = Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity");
                break;
            case "apple":
                // 苹果登录界面
                postcard = Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity");
                break;
            case "again":
                // 再登一次界面
                postcard = Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity");
                break;
            case "record":
                // 登录记录界面
                List<UserInfoModel> list = UserDatabase.getInstance().getUserList();
                // With no saved accounts, userInfo keeps whatever value it already had.
                if (list != null && list.size() > 0) {
                    userInfo = list.get(0);
                }
                postcard = Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity");
                break;
            case "auto":
                // 自动登录界面
                UserInfoModel userInfoEntity = UserInfoUtils.isLogin();
                if (userInfoEntity != null) {
                    userInfo = userInfoEntity;
                }
                postcard = Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity");
                break;
            default:
                // 手机号登录界面
                postcard = Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity");
                break;
        }
        // A non-null userInfo is both attached to the postcard and stored in userInfoService, so
        // the injected service must be present here.
        if (userInfo != null) {
            postcard.withParcelable("model", userInfo);
            userInfoService.setUserInfo(userInfo);
        }
        return postcard;
    }

    @Override
    public boolean toOauthLogin() {
        // Checks a fixed package name. Opening the OAuth screen is logged as "installed_pkg" and
        // the other outcome as "uninstalled_pkg".
        if (OAuthUtils.isLogin("tv.danmaku.bili")) {
            // 跳转到OAuth登录界面
            Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation();
            reportEvent("installed_pkg");
            return true;
        }
        reportEvent("uninstalled_pkg");
        return false;
    }

    /**
     * Returns true unconditionally, so callers can treat phone login as the last step.
     */
    @Override
    public boolean toPhoneLogin() {
        // 跳转到手机号登录界面
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation();
        return true;
    }

    @Override
    public boolean isOneKeyFirstStep(){
        return FeatureFlagUsage.isOneKeyFirst();
    }

    /**
     * Returns true only when the one-key service is found, its init succeeds and showing it is
     * valid. Otherwise it tracks an "operator_login" event with result "0" and a message naming
     * the failed check, then returns false.
     */
    @Override
    public boolean toOneKeyLogin() {
        // 跳转到一键登录界面
        IOneKeyLoginService service = ((IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation());
        // A null service and a failed init share the "switch is null or false" message.
        if(service != null && service.initOneKeyLogin(CommonUtils.getApplication())){
            if(service.validShowOneKeyLogin(CommonUtils.getApplication())){
                service.toOneKeyActivity(CommonUtils.getApplication());
                return true;
            }else{
                EventTracker.track("operator_login",
                        "start", EventType.API,
                        new TrackParams.Builder()
                                .put("result", "0")
                                .put("message", "operator is not available or show count is invalid")
                                .build()
                );
            }
        } else {
            EventTracker.track("operator_login",
                    "start", EventType.API,
                    new TrackParams.Builder()
                            .put("result", "0")
                            .put("message", "switch is null or false")
                            .build()
            );
        }
        return false;
    }

    /**
     * Looks up the log service by route path and sends the event with this class name, a fixed "3"
     * and an empty map.
     */
    public void reportEvent(String eventType) {
        ILogService logService = (ILogService) Router.getInstance()
                .build("/gsc_log_interface_library/LogInterface")
                .navigation();
        logService.logData(eventType, "LoginRouteService", "3", new HashMap<>());
    }
}
