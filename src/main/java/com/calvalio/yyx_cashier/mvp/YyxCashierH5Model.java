/*
 * Creates a pay order by posting params to "/api/client/add.pay.order" over a list of pay hosts. A
 * response that is not a JSON object moves the host that served it to the back of the shared pay
 * host list and becomes error -10001. A JSON reply with code 800011 and a backup_server not seen
 * before makes the request retry against the hosts parsed from that value. backupServers remembers
 * every backup_server already followed, so the same value is not followed twice. All other JSON
 * replies reach the callback as success, followed by onComplete.
 */
package com.calvalio.yyx_cashier.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class YyxCashierH5Model extends Base2Model {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The list getUrls returns; addPayOrder clears and refills it before every request.
   */
  public LinkedList<String> urls = new LinkedList<>();

  @Override public List<String> getUrls() {
    return urls;
  }

  /**
   * Collects every backup_server value already followed. Nothing in this class clears it, so a
   * value is retried at most once per model instance.
   */
  public ArrayList<String> backupServers = new ArrayList<String>();

  /**
   * Exact string match against the recorded values; true means this backup_server has already been
   * tried.
   */
  public final boolean terminateBackupLoop(String server) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] { server }, this, changeQuickRedirect,
        false, 19161, new Class[] { String.class }, boolean.class);
    if (proxy.isSupported) return (boolean) proxy.result;
    return backupServers.contains(server);
  }

  public final void addBackupServer(String server) {
    if (PatchProxy.proxy(new Object[] { server }, this, changeQuickRedirect, false, 19160,
        new Class[] { String.class }, Void.TYPE).isSupported) return;
    backupServers.add(server);
  }

  /**
   * The list argument overrides the configured pay hosts; a retry passes the hosts parsed from
   * backup_server here.
   */
  public void addPayOrder(final Map<String, Object> params, LinkedList<String> list,
      final ModelCallback<String> callback) {
    if (PatchProxy.proxy(new Object[] { params, list, callback }, this, changeQuickRedirect, false,
        19159, new Class[] { Map.class, LinkedList.class, ModelCallback.class }, Void.TYPE).isSupported) return;
    urls.clear();
    urls.addAll(GSCBaseConfig.getInstance().getPayHosts());
    // A null or empty list keeps the configured pay hosts; a non-empty one replaces them entirely.
    if (list != null && list.size() > 0) {
      urls.clear();
      urls.addAll(list);
    }
    execute(params, "/api/client/add.pay.order", new StringCallback() {
      @Override public void onSuccess(Request request, String data) {
        if (PatchProxy.proxy(
            new Object[] { request, data }, this, changeQuickRedirect, false, 19164,
            new Class[] { Request.class, String.class }, Void.TYPE).isSupported) return;
        if (!CommonTools.checkIsJSONObject(data)) {
          //非法JSON
          GSCBaseConfig.getInstance()
              .moveToBack(GSCBaseConfig.getInstance().getPayHosts(),
                  request.url().scheme() + "://" + request.url().host());
          callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)),
              -10001);
        } else {
          try{
            CodeModel codeModel = new Gson().fromJson(data, CodeModel.class);
            // Retries only when the code is 800011, backup_server is non-empty, and that exact
            // string has not been recorded.
            if (null != codeModel && TextUtils.equals(String.valueOf(800011),
                codeModel.code) && !TextUtils.isEmpty(codeModel.backup_server) && !isBackupServer(
                codeModel.backup_server)) {
              // Recorded before parsing, so even a backup_server that yields no hosts is not
              // considered again.
              recordBackupServer(codeModel.backup_server);
              LinkedList<String> lists = CommonTools.parseUrlList(codeModel.backup_server);
              if (lists != null && lists.size() > 0) {
                //尝试备份服务器
                addPayOrder(params, lists, callback);
                return;
              }
            }
          }catch(Throwable t){}
          callback.onSuccess(data);
        }
        callback.onComplete();
      }

      // Failure is reported with the exception's mapped message and error code, followed by
      // onComplete.
      @Override public void onError(Request request, HttpException response) {
        if (PatchProxy.proxy(new Object[] { request, response }, this, changeQuickRedirect, false,
            19165, new Class[] { Request.class, HttpException.class }, Void.TYPE).isSupported) return;
        callback.onFailure(ErrorMessageHelper.fromException(response), response.getErrorCode());
        callback.onComplete();
      }

      // Reorders the shared pay host list using the order the HTTP layer supplies; the callback
      // itself is not notified.
      @Override public void switchLines(List<String> disorderLines, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[] { disorderLines, switchState }, this, changeQuickRedirect,
            false, 19166, new Class[] { List.class, SwitchState.class }, Void.TYPE).isSupported) return;
        GSCBaseConfig.getInstance()
            .reorderList(GSCBaseConfig.getInstance().getPayHosts(),
                new LinkedList<>(disorderLines));
      }
    });
  }

  private boolean isBackupServer(String server) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] { this, server }, null, changeQuickRedirect,
        true, 19162, new Class[] { YyxCashierH5Model.class, String.class }, boolean.class);
    if (proxy.isSupported) return (boolean) proxy.result;
    return terminateBackupLoop(server);
  }

  private void recordBackupServer(String server) {
    if (PatchProxy.proxy(new Object[] { this, server }, null, changeQuickRedirect, true, 19163,
        new Class[] { YyxCashierH5Model.class, String.class }, Void.TYPE).isSupported) return;
    addBackupServer(server);
  }
}
