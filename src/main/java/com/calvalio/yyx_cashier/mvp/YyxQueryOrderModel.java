/*
 * Queries a pay order by posting params to "/api/client/query_pay_order" on the configured pay
 * hosts. A reply that is not a JSON object moves the host that served it to the back of the
 * shared pay host list and is reported as error -10001. Any JSON object is passed through as
 * success. Every response or error ends with onComplete.
 */
package com.calvalio.yyx_cashier.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class YyxQueryOrderModel extends Base2Model {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Always returns the shared pay host list; unlike the add-order model there is no per-call
   * override.
   */
  @Override public List<String> getUrls() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 19189, new Class[] {},
            List.class);
    if (proxy.isSupported) return (List<String>) proxy.result;
    return GSCBaseConfig.getInstance().getPayHosts();
  }

  public void execute(Map<String, Object> params, final ModelCallback<String> callback) {
    if (PatchProxy.proxy(new Object[] { params, callback }, this, changeQuickRedirect, false, 19188,
        new Class[] { Map.class, ModelCallback.class }, Void.TYPE).isSupported) return;
    execute(params, "/api/client/query_pay_order", new StringCallback() {
      @Override public void onSuccess(Request request, String data) {
        if (PatchProxy.proxy(new Object[] { request, data }, this, changeQuickRedirect, false, 19190,
            new Class[] { Request.class, String.class }, Void.TYPE).isSupported) return;
        // The host is rebuilt from the request URL as scheme + "://" + host and moved to the back
        // before the failure is reported.
        if (!CommonTools.checkIsJSONObject(data)) {
          //非法JSON
          GSCBaseConfig.getInstance()
              .moveToBack(GSCBaseConfig.getInstance().getPayHosts(),
                  request.url().scheme() + "://" + request.url().host());
          callback.onFailure(ErrorMessageHelper.build("", "", String.valueOf(-10001)),
              -10001);
        } else {
          // Only the JSON shape is checked here; the reply's code field is left for the caller to
          // interpret.
          callback.onSuccess(data);
        }
        // Called after either branch, so the callback always gets exactly one onComplete per
        // response.
        callback.onComplete();
      }

      @Override public void onError(Request request, HttpException response) {
        if (PatchProxy.proxy(new Object[] { request, response }, this, changeQuickRedirect, false,
            19191, new Class[] { Request.class, HttpException.class }, Void.TYPE).isSupported) return;
        // Error path reports the mapped exception message and code, then completes the same way as
        // a response.
        callback.onFailure(ErrorMessageHelper.fromException(response), response.getErrorCode());
        callback.onComplete();
      }

      @Override public void switchLines(List<String> disorderLines, SwitchState switchState) {
        if (PatchProxy.proxy(new Object[] { disorderLines, switchState }, this, changeQuickRedirect,
            false, 19192, new Class[] { List.class, SwitchState.class }, Void.TYPE).isSupported) return;
        // Applies the HTTP layer's new line order to the shared pay host list, which the add-order
        // model reads as well.
        GSCBaseConfig.getInstance()
            .reorderList(GSCBaseConfig.getInstance().getPayHosts(),
                new LinkedList<>(disorderLines));
      }
    });
  }
}
