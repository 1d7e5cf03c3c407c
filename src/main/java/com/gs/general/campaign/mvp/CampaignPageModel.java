/*
 * Fetches the campaign landing-page list for one game server region and reports it through a
 * ResultCallback. fetchCampaignPageList merges the common request parameters with the region and
 * request fields and hands them to the inherited execute. An anonymous StringCallback parses the
 * JSON reply with Gson. Code 0 sends the data list to onSuccess. A non-zero code, a parse
 * exception or an HTTP error goes to onFailure, and each of these outcomes is then followed by
 * onComplete.
 */
package com.gs.general.campaign.mvp;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.mvp.BaseToModel;
import com.gs.general.campaign.model.CampaignPageListBean;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.CampaignUrlConfig;
import com.calvalio.progurad.CommonParamsHelper;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.progurad.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CampaignPageModel extends BaseToModel {

    /**
     * Code passed to onFailure when the reply cannot be parsed, which keeps it apart from server
     * codes; those reach onFailure unchanged, and 0 from the server means success.
     */
    public static int defaultErrorCode = -100;
    // Hotfix hook: when a patch is installed, PatchProxy runs it instead of the method body
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getUrls() {
        return CampaignUrlConfig.URLS;
    }

    /**
     * Results arrive only through callback, never as a return value; if a patch handled the call,
     * nothing below runs at all.
     */
    public void fetchCampaignPageList(String regionNo, final ResultCallback<List<JsonObject>> callback) {
        if (!PatchProxy.proxy(new Object[]{regionNo, callback}, this, changeQuickRedirect, false, 11663, new Class[]{String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            Map commonParams = CommonParamsHelper.getCommonParams();
            // The HashMap copy constructor builds a new map, so the puts below change the copy and
            // not the common map; a common key with the same name as one below is overwritten.
            HashMap params = new HashMap(commonParams);
            params.put("game_server_region_no", regionNo);
            // req_method repeats the path passed to execute, so both must change together if the
            // endpoint changes.
            params.put("req_method", "/api/marketing/user/landing/page/fetch");
            params.put("ga_term", 2506);
            this.execute(params, "/api/marketing/user/landing/page/fetch", new StringCallback() {
                // The anonymous callback has its own hook, so its methods are patched separately
                // from the outer class.
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Request request, String response) {
                    if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11664, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                        try {
                            // On an empty response Gson returns null, so getCode below throws
                            // NullPointerException, and the catch turns it into onFailure with
                            // defaultErrorCode; malformed JSON takes the same path.
                            CampaignPageListBean responseBean = new Gson().fromJson(response, CampaignPageListBean.class);
                            if (responseBean.getCode() == 0) {
                                callback.onSuccess(responseBean.getData());
                            } else {
                                callback.onFailure(responseBean.getMessage(), responseBean.getCode());
                            }
                        } catch (Exception e) {
                            Log.e("CampaignPageModel", "getCampaignPageList onSuccess " + e);
                            callback.onFailure(e.toString(), CampaignPageModel.defaultErrorCode);
                        }

                        // Runs after success, server error or parse failure alike, so the caller
                        // gets one onComplete after each reply.
                        callback.onComplete();
                    }
                }

                // The untyped overload delegates to the String one; the cast sits outside any try,
                // so a non-String result throws ClassCastException instead of reaching onFailure.
                public void onSuccess(Request request, Object result) {
                    if (!PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 11666, new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                        onSuccess(request, (String) result);
                    }
                }

                public void onError(Request request, HttpException e) {
                    if (!PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 11665, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                        // On a transport failure the message comes from ErrorMessageHelper and the
                        // code from the exception itself, not from defaultErrorCode.
                        callback.onFailure(ErrorMessageHelper.fromException(e), e.getErrorCode());
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
