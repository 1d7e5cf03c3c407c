/*
 * Decides whether one-key operator login may be offered, and opens its screen. initOneKeyLogin
 * checks the package meta flag and the quick-login config, builds the carrier credentials once,
 * and initialises OperatorManager. validShowOneKeyLogin then combines operator availability with
 * OneKeyShowCounter's daily cap, and toOneKeyActivity uses up one show from that cap. The service
 * also registers itself as OperatorManager's config provider, so operator events are reported
 * through trackData.
 */
package com.calvalio.one_key;

import android.content.Context;
import android.text.TextUtils;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.track.EventTracker;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.config.IOneKeyConfigProvider;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;

import java.util.Map;

@GscModule(name = "/gsc_one_key_login_library/one_key")
public class OneKeyLoginService extends BaseBridgeHandler implements IOneKeyLoginService, IOneKeyConfigProvider {

    /**
     * Volatile because it is built lazily under double-checked locking. Once set, later calls
     * reuse it even if the quick-login config changes.
     */
    public volatile OperatorModel operatorModel;

    /**
     * 是否显示切换按钮
     */
    public Boolean isShowChangeBtn;

    /**
     * Returns true only when the "is_game_wesKit_pkg" application meta value is a Boolean true. A
     * missing or non-Boolean value, or any exception while reading it, yields false.
     */
    private boolean isWesKitPgk() {
        try {
            Object value = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "is_game_wesKit_pkg");
            return value instanceof Boolean ? (boolean) value : false;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        registerTrack();
    }

    @Override
    public boolean enableShowChangeBtn() {
        // The flag is read only on the first call and then cached. Any value other than 1,
        // including the default 0, hides the button.
        if(isShowChangeBtn==null){
            isShowChangeBtn = FeatureFlagWrapper.getInt("gsc_phone_auth_abtest_switch",0) == 1;
        }
        return isShowChangeBtn;
    }

    @Override
    public boolean initOneKeyLogin(Context ctx) {
        // wesKit包直接不显示
        if (this.isWesKitPgk()) {
            return false;
        }
        ConfigResModel.QuickConfigInfo quickConfig = GSCBaseConfig.getInstance().getQuickLoginConfig();
        // The switch must be exactly the string "true". A null config or any other value disables
        // one-key login before any operator setup runs.
        if (quickConfig == null || !"true".equals(quickConfig.quick_login_switch)) {
            return false;
        }
        if (operatorModel == null) {
            synchronized (OneKeyLoginService.class) {
                // Checked again inside the class lock so that concurrent callers build the model
                // only once.
                if (operatorModel == null) {
                    OperatorModel.Builder builder = new OperatorModel.Builder();
                    OperatorModel.Mobile mobile = new OperatorModel.Mobile(quickConfig.mobile_appid, quickConfig.mobile_appkey);
                    // Timeouts come from feature flags with these defaults: mobile 8000, telecom
                    // connect 3000, read 3000 and total 10000.
                    mobile.overTime = FeatureFlagWrapper.getInt("operator_mobile_overtime", 8000);
                    builder.setMobile(mobile);
                    OperatorModel.Telecom telecom = new OperatorModel.Telecom(quickConfig.telecom_appid, quickConfig.telecom_appsecret);
                    telecom.connTimeOut = FeatureFlagWrapper.getInt("operator_telecom_conn_timeout", 3000);
                    telecom.readTimeOut = FeatureFlagWrapper.getInt("operator_telecom_read_timeout", 3000);
                    telecom.totalTimeOut = FeatureFlagWrapper.getInt("operator_telecom_total_timeout", 10000);
                    builder.setTelecom(telecom);
                    builder.setUnicom(new OperatorModel.Unicom(quickConfig.unicom_apikey));
                    operatorModel = builder.build();
                    try {
                        // The daily show cap is set only here, on first build. For example, "3"
                        // gives a cap of 3, and an empty string leaves the counter's default of 5.
                        // A non-numeric or null value throws, and the catch sets 5.
                        if(!quickConfig.quick_login_limit.isEmpty()){
                            OneKeyShowCounter.getInstance().setMaxShowCount(Integer.parseInt(quickConfig.quick_login_limit));
                        }
                    }catch (Throwable e){
                        OneKeyShowCounter.getInstance().setMaxShowCount(5);
                    }
                }
            }
        }
        // Runs on every call, not just the first. The result of OperatorManager's init is what
        // callers see.
        return OperatorManager.getInstance().init(ctx, operatorModel);
    }

    @Override
    public boolean isOneKeyLoginEnableState(Context ctx) {
        // Short-circuits. When initialisation fails, validShowOneKeyLogin is not called, so no
        // "operator_login" start event is reported.
        if (initOneKeyLogin(ctx) && validShowOneKeyLogin(ctx)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean validShowOneKeyLogin(Context context) {
        // Both conditions must hold: the operator layer reports it is available, and today's show
        // count is still below the cap. Every call reports the outcome as result "1" or "0".
        boolean valid = OperatorManager.getInstance().isAvailable() && OneKeyShowCounter.getInstance().canShowToday();
        EventTracker.track("operator_login", "start", EventType.API, new TrackParams.Builder().put("result", valid ? "1" : "0").build());
        return valid;
    }

    @Override
    public void registerTrack() {
        OperatorManager.getInstance().registerConfigProvider(this);
    }

    @Override
    public void toOneKeyActivity(Context context) {
        // The count is raised before navigation, so each call uses up one of today's allowed shows
        // whether or not login completes.
        OneKeyShowCounter.getInstance().incrementShowCount();
        Router.getInstance().build("/gsc_one_key_login_library/OneKeyLoginActivity").navigation();
    }

    @Override
    public void trackData(String event, String eventPage, Map<String, String> eventData) {
        String page = "one_key_page";
        if(!TextUtils.isEmpty(eventPage)) {
            page = eventPage;
        }
        // With no page given, event "click" becomes page "one_key_page" and key
        // "one_key_page.click.custom".
        String eventKey = page+"."+event+".custom";
        Track.getInstance().reportProductEvent(page,eventKey,
                eventData);
    }

}
