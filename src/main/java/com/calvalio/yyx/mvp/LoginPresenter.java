/*
 * Runs the login flow for a LoginView, either from a cloud-game login or from a key the caller
 * already holds. loginWithCloudGame starts CloudGameLogin. On a usable access key it posts
 * loginWithKey to the main-thread handler. loginWithKey sends the parameters from buildParams
 * through the YyxModel and parses the reply into a UserInfoModel. Depending on the reply, it saves
 * the user, reports success, or reports failure to the view. Every method first passes its
 * arguments to PatchProxy.proxy and returns that result instead of running its own body when
 * isSupported is true.
 */
package com.calvalio.yyx.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.biligamesdk.cloudgame.message.CloudGameMessage;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.base.CloudGameLogin;
import com.calvalio.yyx.base.CloudGameLoginListener;
import com.calvalio.yyx.model.YyxModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the request model; initPageInfo copies serviceName and pageName into it before
   * loginWithKey uses it.
   */
  public YyxModel model = new YyxModel();
  /**
   * Bound to the main looper, so work posted here from the cloud-game callback runs on the UI
   * thread.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Set to true when a successful cloud-game result is accepted; nothing in this class sets it
   * back to false, so later results are dropped for the life of this presenter.
   */
  public boolean loginPending = false;

  /**
   * Casts to LoginView, so attaching any other BaseView throws ClassCastException.
   */
  @Override public void attachView(BaseView v) {
    if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 19094,
        new Class[] { BaseView.class }, Void.TYPE).isSupported) return;
    initPageInfo((LoginView) v);
  }

  /**
   * A user is saveable only when it is non-null and both uid and access_key are non-empty; a reply
   * missing either is never stored.
   */
  public final boolean isCanSave(UserInfoModel user) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] { user }, this, changeQuickRedirect, false, 19092,
            new Class[] { UserInfoModel.class }, boolean.class);
    if (proxy.isSupported) return (boolean) proxy.result;
    return user != null
        && !TextUtils.isEmpty(user.uid)
        && !TextUtils.isEmpty(user.access_key);
  }

  /**
   * Builds a fresh map per call, e.g. ("k", "0") gives {access_key=k, key_type=0, version=3,
   * acct_exchange_type=10}.
   */
  public final Map<String, Object> buildParams(String key, String keyType) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] { key, keyType }, this, changeQuickRedirect, false, 19093,
            new Class[] { String.class, String.class }, Map.class);
    if (proxy.isSupported) return (Map<String, Object>) proxy.result;
    Map<String, Object> params = new HashMap<>();
    params.put("access_key", key);
    params.put("key_type", keyType);
    params.put("version", "3");
    // Only keyType "2" selects "11"; any other value, including null, falls to "10".
    if (TextUtils.equals(keyType, "2")) {
      params.put("acct_exchange_type", "11");
    } else {
      params.put("acct_exchange_type", "10");
    }

    return params;
  }

  /**
   * Registers the view with the base presenter first, then hands the inherited serviceName and
   * pageName to the model so its requests carry them.
   */
  public void initPageInfo(LoginView v) {
    if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 19089,
        new Class[] { LoginView.class }, Void.TYPE).isSupported) return;
    super.attachView(v);
    model.setServiceName(serviceName);
    model.setPageName(pageName);
  }

  /**
   * Anything thrown while reading the platform or starting the login is swallowed, so in that case
   * the view receives no callback at all.
   */
  public void loginWithCloudGame() {
    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 19090, new Class[] {},
        Void.TYPE).isSupported) return;
    try {
      UpDataModel.setCloudgame_platform(
          String.valueOf(CloudGameMessage.getCloudGamePlatform(((LoginView) getView()).getContext())));
      CloudGameLogin.getInstance().login(((LoginView) getView()).getContext(), new CloudGameLoginListener() {
        @Override public void onMessage(int code, String msg) {
        }

        // Adds msg into the caller's map before logging, so the map passed in is modified.
        @Override public void onReport(String msg, Map<String, String> map) {
          if (PatchProxy.proxy(new Object[] { msg, map }, this, changeQuickRedirect, false, 19097,
              new Class[] { String.class, Map.class }, Void.TYPE).isSupported) return;
          map.put("msg", msg);
          ((ILogService) Router.getInstance()
              .build("/gsc_log_interface_library/LogInterface")
              .navigation()).logData("cloud_game_report", "cloudgame", "3", map);
        }

        @Override public void onLoginResult(int code, String message, String accessKey, String extra, boolean extraFlag) {
          if (PatchProxy.proxy(
              new Object[] { code, message, accessKey, extra, extraFlag ? (byte) 1 : (byte) 0 },
              this, changeQuickRedirect, false, 19096,
              new Class[] { int.class, String.class, String.class, String.class, boolean.class },
              Void.TYPE).isSupported) return;
          //登录过程加一个标志，避免重复登录
          if (isLoginPending()) return;
          // Success needs both code 0 and a non-empty key; any other combination gives the view a
          // failure with code "-11" and a fixed message.
          if (code == 0 && !TextUtils.isEmpty(accessKey)) {
            setLoginPending(true);
            // loginWithKey shows a dialog and touches the view, so it is posted to the main-thread
            // handler; key type "0" makes acct_exchange_type "10".
            getHandler().post(new Runnable() {
              @Override public void run() {
                if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 19098,
                    new Class[] {}, Void.TYPE).isSupported) return;
                loginWithKey(accessKey, "0");
              }
            });
          } else {
            UserInfoModel user = new UserInfoModel();
            user.custom_message = "前方拥堵请稍候";
            user.code = String.valueOf(-11);
            if (isViewAttached()) {
              ((LoginView) getView()).onLoginFailed(user);
            }
          }
        }
      });
    } catch (Throwable t) {
      //云游戏登录失败时忽略
    }
  }

  /**
   * Returns at once when no view is attached, so no dialog is shown and no request is made.
   */
  public void loginWithKey(String key, String keyType) {
    if (PatchProxy.proxy(new Object[] { key, keyType }, this, changeQuickRedirect, false, 19091,
        new Class[] { String.class, String.class }, Void.TYPE).isSupported) return;
    if (isNotViewAttached()) return;
    ((LoginView) getView()).showDialog();
    Map<String, Object> params = buildParams(key, keyType);
    // On success the reply string goes to handleLoginResponse; onComplete then hides the dialog
    // shown above.
    model.execute(params, new ModelCallback() {
      @Override public void onSuccess(Object data) {
        if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 19102,
            new Class[] { Object.class }, Void.TYPE).isSupported) return;
        handleLoginResponse((String) data);
      }

      private void handleLoginResponse(String data) {
        if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 19099,
            new Class[] { String.class }, Void.TYPE).isSupported) return;
        try {
          UserInfoModel result = new Gson().fromJson(data, UserInfoModel.class);
          if (TextUtils.equals("0", result.code)) {
            // When paid returns true the method stops here, and the view gets neither success nor
            // failure.
            if (UserInfoUtils.paid(result, ((LoginView) getView()).getContext())) return;
            // login_type is set before copy() so the stored copy is keyed by uid and carries type
            // "4"; the result passed to the view has it too.
            if (canSaveUser(result)) {
              result.login_type = "4";
              UserDatabase.getInstance().saveUser(result.uid, "4", result.clone());
            }
            if (isViewAttached()) {
              ((LoginView) getView()).onLoginSuccess(result);
            }
          } else {
            // Any code other than "0" is a failure; the message comes from the server_message,
            // message and code fields of the reply.
            result.custom_message = ErrorMessageHelper.build(result.server_message, result.message, result.code);
            if (isViewAttached()) {
              ((LoginView) getView()).onLoginFailed(result);
            }
          }
        } catch (Throwable t) {
          // Any Throwable from parsing or the branches above is logged under "bl_oauth_login" and
          // turned into the same "-11" failure used for a bad cloud-game result.
          UserInfoUtils.logExData("bl_oauth_login", t);
          UserInfoModel user = new UserInfoModel();
          user.custom_message = "前方拥堵请稍候";
          user.code = String.valueOf(-11);
          if (isViewAttached()) {
            ((LoginView) getView()).onLoginFailed(user);
          }
        }
      }

      @Override public void onFailure(String message, int error) {
        if (PatchProxy.proxy(new Object[] { message, error }, this, changeQuickRedirect, false, 19100,
            new Class[] { String.class, int.class }, Void.TYPE).isSupported) return;
        // Network failures pass the model's message and numeric error straight to the view as a
        // string code.
        UserInfoModel user = new UserInfoModel();
        user.custom_message = message;
        user.code = String.valueOf(error);
        if (isViewAttached()) {
          ((LoginView) getView()).onLoginFailed(user);
        }
      }

      // Runs after success or failure, so the dialog is hidden in either case provided the view is
      // still attached.
      @Override public void onComplete() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 19101, new Class[] {},
            Void.TYPE).isSupported) return;
        if (isViewAttached()) {
          ((LoginView) getView()).hideDialog();
        }
      }
    });
  }

  private Handler getHandler() {
    return handler;
  }

  /**
   * Only delegates to isCanSave.
   */
  private boolean canSaveUser(UserInfoModel user) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] { this, user }, null, changeQuickRedirect,
        true, 19095, new Class[] { LoginPresenter.class, UserInfoModel.class }, boolean.class);
    if (proxy.isSupported) return (boolean) proxy.result;
    return isCanSave(user);

  }

  private boolean isLoginPending() {
    return loginPending;
  }

  /**
   * Returns the assigned value.
   */
  private boolean setLoginPending(boolean loginPending) {
    return this.loginPending = loginPending;
  }
}
