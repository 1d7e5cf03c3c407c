package com.gs.general.base.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LoginTypeHolder;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfo implements Serializable {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 用户 id
   */
  public String userId;

  /**
   * 用户名称
   */
  public String userName;

  /**
   * 令牌
   */
  public String accessToken;
  /**
   * 登陆方式
   */
  public String loginType;

  /**
   * 10 微信登录
   */
  public static final String WECHAT_LOGIN = "10";

  /**
   * 11 抖音登录
   */
  public static final String DOUYIN_LOGIN = "11";

  /**
   * 当前登录方式是否为微信或抖音登录
   *
   * @return 是微信或抖音登录时为 true
   */
  public static boolean isNotBLLogin() {
    // When the patch hook handles this call, its Boolean result is returned instead of the check
    // below.
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11287, new Class[0], Boolean.TYPE);
    if (result_hotfix.isSupported) {
      return (Boolean) result_hotfix.result;
    }

    boolean aResult = false;
    // The check reads the static LoginTypeHolder.loginType, not any instance's loginType, so it gives the same answer
    // for every UserInfo. TextUtils.equals treats null as unequal, so a null value returns false.
    if (TextUtils.equals(LoginTypeHolder.loginType, WECHAT_LOGIN) || TextUtils.equals(LoginTypeHolder.loginType, DOUYIN_LOGIN)) {
      aResult = true;
    }
    return aResult;
  }

  public UserInfo(String userId, String userName, String token, String loginType) {
    super();
    this.userId = userId;
    this.userName = userName;
    this.accessToken = token;
    this.loginType = loginType;
  }

  /**
   * Leaves every field null.
   */
  public UserInfo() {
    super();
  }

}
