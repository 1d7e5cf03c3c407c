/*
 * Static helpers that send GET or POST requests through HttpClientUtils, either to one base URL or
 * to a list of URLs, and hand the outcome to a Callback. The four short overloads forward to the
 * full ones with timeout -1, maxRetry -1 and probePath null, so the timeout, retry and probe
 * settings are left alone. Each full overload rejects a missing address, builds the request with a
 * fixed User-Agent, then applies params, path, timeout, retry count and probe path only when
 * present, and calls execute last. Every method first offers its arguments to PatchProxy.proxy and
 * returns early when that reports support. The string constants hold request paths for campaign,
 * message, live card and storage endpoints.
 */
package com.gs.general.base.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.request.Request;

import java.util.List;
import java.util.Map;

/**
 * 基础服务接口
 */
public class GeneralInterface {

  /**
   * Handed to every PatchProxy.proxy call in this class; no code here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final String CAMPAIGN_PAGE_FETCH = "/api/marketing/user/landing/page/fetch";

  //消息中心 section start
  //获取消息数量
  public static final String USER_CENTER_EMAIL_SHOW_RED_DOT = "/sdk/message/show_red_dot";
  //消息列表查询
  public static final String USER_CENTER_EMAIL_QUERY_MESSAGE_LIST = "/sdk/message/query_message_list";
  //消息内容查询
  public static final String USER_CENTER_EMAIL_QUERY_MESSAGE_CONTENT = "/sdk/message/query_message_content";
  //全部已读（精确到入口）
  public static final String USER_CENTER_EMAIL_READ_ALL_MESSAGES = "/sdk/message/read_all_message";
  //直播卡片模块接口
  public static final String LIVE_CARD_INIT = "/api/live/init";
  public static final String LIVE_CARD_AUTH = "/api/live/auth";
  public static final String LIVE_CARD_FOLLOW = "/api/live/follow";
  /**
   * Five paths under one presign storage prefix, one per operation named.
   */
  public static final String CLOUD_STORAGE_BIG_LIST = "/api/storage/sdk/presign/list";
  public static final String CLOUD_STORAGE_BIG_UPDATE_URL = "/api/storage/sdk/presign/update";
  public static final String CLOUD_STORAGE_BIG_DOWNLOAD_URL = "/api/storage/sdk/presign/download";
  public static final String CLOUD_STORAGE_BIG_DELETE = "/api/storage/sdk/presign/delete";
  public static final String CLOUD_STORAGE_BIG_CANCEL = "/api/storage/sdk/presign/cancel";

  public static final String LIVE_CARD_STATE = "/api/live/card/state";

  public static final String LIVE_CARD_REPORT = "/api/live/card/report";

  public static final String LIVE_CARD_SEND = "/api/live/danmaku/send";

  public static final String BLIVE_CARD_LIST = "/api/live/card/list";

  /**
   * HTTP GET 请求
   *
   * @param params 请求参数
   * @param url    请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestGet(Map<String, Object> params, String url, String cls, Callback<?> cb) {
    // If PatchProxy.proxy reports isSupported, the call ends here and no request is built.
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, url, cls, cb}, null, changeQuickRedirect, true, 11277, new Class[]{Map.class, String.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // -1L and -1 fail the > 0 checks and null fails the isEmpty check in the full overload, so
    // only params, url and path can be applied.
    requestGet(params, url, cls, -1L, -1, null, cb);
  }

  /**
   * HTTP POST 请求
   *
   * @param params 请求参数
   * @param url    请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestPost(Map<String, Object> params, String url, String cls, Callback<?> cb) {
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, url, cls, cb}, null, changeQuickRedirect, true, 11281, new Class[]{Map.class, String.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // Same forwarding as the GET variant, but the full overload builds with doPost.
    requestPost(params, url, cls, -1L, -1, null, cb);
  }

  /**
   * HTTP GET 请求
   *
   * @param params 请求参数
   * @param urls   请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestGet(Map<String, Object> params, List<String> urls, String cls, Callback<?> cb) {
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, urls, cls, cb}, null, changeQuickRedirect, true, 11278, new Class[]{Map.class, List.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // Forwards to the list form, which throws if urls is null or empty.
    requestGet(params, urls, cls, -1L, -1, null, cb);
  }

  /**
   * HTTP POST 请求
   *
   * @param params 请求参数
   * @param url    请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestPost(Map<String, Object> params, String url, String cls, long timeout,
                                 int maxRetry, String probePath, Callback<?> cb) {
    // The Object and Class arrays list the parameters in declaration order, with the two
    // primitives boxed, so they must change together with the signature.
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, url, cls, timeout, maxRetry, probePath, cb}, null, changeQuickRedirect, true, 11282, new Class[]{Map.class, String.class, String.class, long.class, int.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // TextUtils.isEmpty is true for both null and "", so either one throws
    // IllegalArgumentException, with no message, before any request exists.
    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException();
    }

    // Any User-Agent the builder already carries is removed before the fixed one is set.
    Request request = HttpClientUtils.doPost(url)
        .removeHeader("User-Agent")
        .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");

    // 请求参数设置
    if (null != params && !params.isEmpty()) {
      // A null or empty map is skipped, so setParams is never called with one.
      request.setParams(params);
    }

    // 接口地址设置
    if (!TextUtils.isEmpty(cls)) {
      // Each optional setter from here on runs only for a usable value: a blank cls, a timeout of
      // 0 or less, a maxRetry of 0 or less, or a blank probePath leaves that setting untouched.
      // The timeout is divided by 1000 with integer truncation, so 2500 becomes 2 and any value
      // from 1 to 999 becomes 0.
      request.setRequestPath(cls);
    }

    // 请求超时时间
    if (timeout > 0L) {
      // ms->s(l/1000)
      request.setTimeout(timeout / 1000L);
    }

    // 重试次数
    if (maxRetry > 0) {
      request.setMaxSwitchTimes(maxRetry);
    }

    // 指定测速接口
    if (!TextUtils.isEmpty(probePath)) {
      request.setProbePath(probePath);
    }

    // The method itself returns nothing; whatever the request produces can only reach the caller
    // through cb.
    request.execute(cb);
  }

  /**
   * HTTP GET 请求
   *
   * @param params 请求参数
   * @param url    请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestGet(Map<String, Object> params, String url, String cls, long timeout,
                                int maxRetry, String probePath, Callback<?> cb) {
    // The same steps as the POST overload above, but the builder comes from doGet.
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, url, cls, timeout, maxRetry, probePath, cb}, null, changeQuickRedirect, true, 11279, new Class[]{Map.class, String.class, String.class, long.class, int.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    if (TextUtils.isEmpty(url)) {
      throw new IllegalArgumentException();
    }

    Request request = HttpClientUtils.doGet(url)
        .removeHeader("User-Agent")
        .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");

    // 请求参数设置
    if (null != params && !params.isEmpty()) {
      request.setParams(params);
    }

    // 接口地址设置
    if (!TextUtils.isEmpty(cls)) {
      request.setRequestPath(cls);
    }

    // 请求超时时间
    if (timeout > 0L) {
      // ms->s(l/1000)
      request.setTimeout(timeout / 1000L);
    }

    // 重试次数
    if (maxRetry > 0) {
      request.setMaxSwitchTimes(maxRetry);
    }

    // 指定测速接口
    if (!TextUtils.isEmpty(probePath)) {
      request.setProbePath(probePath);
    }

    request.execute(cb);
  }

  /**
   * HTTP POST 请求
   *
   * @param params 请求参数
   * @param urls   请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestPost(Map<String, Object> params, List<String> urls, String cls, Callback<?> cb) {
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, urls, cls, cb}, null, changeQuickRedirect, true, 11283, new Class[]{Map.class, List.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // Defaults as in the other short overloads: no timeout, retry count or probe path is set.
    requestPost(params, urls, cls, -1L, -1, null, cb);
  }

  /**
   * HTTP GET 请求
   *
   * @param params 请求参数
   * @param urls   请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestGet(Map<String, Object> params, List<String> urls, String cls, long timeout,
                                int maxRetry, String probePath, Callback<?> cb) {
    // Differs from the single-URL GET only in taking a list of addresses and in how it checks
    // them.
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, urls, cls, timeout, maxRetry, probePath, cb}, null, changeQuickRedirect, true, 11280, new Class[]{Map.class, List.class, String.class, long.class, int.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // A null list and an empty list both throw; blank entries inside a non-empty list are not
    // checked here.
    if (null == urls || urls.isEmpty()) {
      throw new IllegalArgumentException();
    }

    // doGet receives the whole list; the remaining steps match the single-URL form.
    Request request = HttpClientUtils.doGet(urls)
        .removeHeader("User-Agent")
        .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");

    // 请求参数设置
    if (null != params && !params.isEmpty()) {
      request.setParams(params);
    }

    // 接口地址设置
    if (!TextUtils.isEmpty(cls)) {
      request.setRequestPath(cls);
    }

    // 请求超时时间
    if (timeout > 0L) {
      // ms->s(l/1000)
      request.setTimeout(timeout / 1000L);
    }

    // 重试次数
    if (maxRetry > 0) {
      request.setMaxSwitchTimes(maxRetry);
    }

    // 指定测速接口
    if (!TextUtils.isEmpty(probePath)) {
      request.setProbePath(probePath);
    }

    request.execute(cb);
  }

  /**
   * HTTP POST 请求
   *
   * @param params 请求参数
   * @param urls   请求服务器地址
   * @param cls    接口路径
   * @param cb     回调接口
   */
  public static void requestPost(Map<String, Object> params, List<String> urls, String cls, long timeout,
                                 int maxRetry, String probePath, Callback<?> cb) {
    PatchProxyResult result_hotfix = PatchProxy.proxy(new Object[]{params, urls, cls, timeout, maxRetry, probePath, cb}, null, changeQuickRedirect, true, 11284, new Class[]{Map.class, List.class, String.class, long.class, int.class, String.class, Callback.class}, Void.TYPE);
    if (result_hotfix.isSupported) {
      return;
    }

    // The same list check as the GET form; here the builder comes from doPost.
    if (null == urls || urls.isEmpty()) {
      throw new IllegalArgumentException();
    }

    Request request = HttpClientUtils.doPost(urls)
        .removeHeader("User-Agent")
        .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");

    // 请求参数设置
    if (null != params && !params.isEmpty()) {
      request.setParams(params);
    }

    // 接口地址设置
    if (!TextUtils.isEmpty(cls)) {
      request.setRequestPath(cls);
    }

    // 请求超时时间
    if (timeout > 0L) {
      // ms->s(l/1000)
      request.setTimeout(timeout / 1000L);
    }

    // 重试次数
    if (maxRetry > 0) {
      request.setMaxSwitchTimes(maxRetry);
    }

    // 指定测速接口
    if (!TextUtils.isEmpty(probePath)) {
      request.setProbePath(probePath);
    }

    // As in every full overload, execute is the last step, after all optional settings are
    // applied.
    request.execute(cb);
  }

}
