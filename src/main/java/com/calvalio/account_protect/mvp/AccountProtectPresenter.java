/*
 * Drives the account protection screen: it fetches account info through AccountProtectModel and
 * third-party binding info through AccountThirdModel, and routes each result to the
 * AccountProtectView. Each load returns at once when no view is attached; otherwise it shows the
 * dialog, builds a parameter map with version "3" and sends it, and the model's onComplete later
 * hides the dialog. A reply counts as loaded only when its code is the string "0". Any other code,
 * a transport failure or a body the model rejects reaches the view as a failed result whose
 * custom_message carries the text, and is logged through logData with the load's first argument.
 * The callbacks skip the view when it has detached in the meantime.
 */
package com.calvalio.account_protect.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.account_protect.mvp.modle.ThirdBindResModle;
import com.calvalio.base.ErrorMessageHelper;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.utils.JsonCreateHelper;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

import java.util.HashMap;

public class AccountProtectPresenter extends com.calvalio.base.mvp.BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both models are built with the presenter and receive the service and page names only in
     * bindView.
     */
    public AccountProtectModel accountProtectModel = new AccountProtectModel();
    public AccountThirdModel accountThirdModel = new AccountThirdModel();

     public void bindView(AccountProtectView accountProtectView) {
         if (PatchProxy.proxy(new Object[]{accountProtectView}, this, changeQuickRedirect, false, 12489, new Class[]{AccountProtectView.class}, Void.TYPE).isSupported) {
             return;
         }
         // Calls super.attachView, not attachView: the override below forwards to bindView, so
         // calling it here would recurse without end.
         super.attachView(accountProtectView);
         // The names are copied at bind time, and in this class a later change to the presenter's
         // fields reaches the models only on another bind.
         this.accountProtectModel.setServiceName(this.serviceName);
         this.accountProtectModel.setPageName(this.pageName);
         this.accountThirdModel.setServiceName(this.serviceName);
         this.accountThirdModel.setPageName(this.pageName);
     }

     @Override // com.calvalio.base.mvp.BasePresenter
     public void attachView(BaseView baseView) {
         if (PatchProxy.proxy(new Object[]{baseView}, this, changeQuickRedirect, false, 12492, new Class[]{BaseView.class}, Void.TYPE).isSupported) {
             return;
         }
         // Either entry point therefore sets the model names; a view that is not an
         // AccountProtectView fails the cast.
         bindView((AccountProtectView) baseView);
     }

     /**
      * str is sent as uid and is also the identifier passed to logData on failure.
      */
     public void loadUserInfo(final String str) {
         if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12490, new Class[]{String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
             return;
         }
         ((AccountProtectView) getView()).showDialog();
         // For example, loadUserInfo("42") sends {uid=42, version=3}.
         HashMap hashMap = new HashMap();
         hashMap.put("uid", str);
         hashMap.put("version", "3");
         this.accountProtectModel.execute(hashMap, new com.calvalio.base.mvp.ModelCallback() { // from class: com.calvalio.account_protect.mvp.AccountProtectPresenter.1
             public static ChangeQuickRedirect changeQuickRedirect;

             @Override // com.calvalio.base.mvp.ModelCallback
             public void onFailure(String str2, int i) {
                 // Reached on transport errors or a non-JSON body, with the message already built
                 // by the model.
                 if (PatchProxy.proxy(new Object[]{str2, new Integer(i)}, this, changeQuickRedirect, false, 12494, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || !AccountProtectPresenter.this.isViewAttached()) {
                     return;
                 }
                 // A fresh result, so the code and message logged below are its default values.
                 AccountProtectResModle accountProtectResModle = new AccountProtectResModle();
                 accountProtectResModle.custom_message = str2;
                 ((AccountProtectView) AccountProtectPresenter.this.getView()).onUserInfoFailed(accountProtectResModle);
                 AccountProtectPresenter.this.logData("getUserInfo", "accountProtect", accountProtectResModle.custom_message, str, accountProtectResModle.code, accountProtectResModle.message);
             }

             @Override // com.calvalio.base.mvp.ModelCallback
             public void onComplete() {
                 if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12495, new Class[0], Void.TYPE).isSupported || !AccountProtectPresenter.this.isViewAttached()) {
                     return;
                 }
                 ((AccountProtectView) AccountProtectPresenter.this.getView()).hideDialog();
             }

             // Called through onSuccess with the raw JSON text; it returns quietly if the view
             // detached while the request ran.
             public void handleSuccess(String str2) {
                 if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 12493, new Class[]{String.class}, Void.TYPE).isSupported || !AccountProtectPresenter.this.isViewAttached()) {
                     return;
                 }
                 // The model forwards only JSON objects, so Gson reads an object, and fields
                 // absent from it keep their defaults.
                 AccountProtectResModle accountProtectResModle = new Gson().fromJson(str2, AccountProtectResModle.class);
                 // Only the exact string "0" counts as loaded; TextUtils.equals treats a null code
                 // as different, so a reply lacking code takes the failure path.
                 if (TextUtils.equals("0", accountProtectResModle.code)) {
                     ((AccountProtectView) AccountProtectPresenter.this.getView()).onUserInfoLoaded(accountProtectResModle);
                     return;
                 }
                 // For example, a reply with code "1001" gets a custom_message built from its
                 // server_message, message and "1001" before the view sees it.
                 accountProtectResModle.custom_message = ErrorMessageHelper.build(accountProtectResModle.server_message, accountProtectResModle.message, accountProtectResModle.code);
                 ((AccountProtectView) AccountProtectPresenter.this.getView()).onUserInfoFailed(accountProtectResModle);
                 AccountProtectPresenter.this.logData("getUserInfo", "accountProtect", accountProtectResModle.custom_message, str, accountProtectResModle.code, accountProtectResModle.message);
             }

             @Override // com.calvalio.base.mvp.ModelCallback
             public void onSuccess(Object obj) {
                 // There is no view check here; handleSuccess does it after the cast.
                 if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12496, new Class[]{Object.class}, Void.TYPE).isSupported) {
                     return;
                 }
                 handleSuccess((String) obj);
             }
         });
     }

     /**
      * str is the access_key and str2 the platforms value, both sent unchanged; str is also the
      * identifier that every failure path logs.
      */
     public void loadThirdBindInfo(final String str, String str2) {
         if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 12491, new Class[]{String.class, String.class}, Void.TYPE).isSupported || isNotViewAttached()) {
             return;
         }
         ((AccountProtectView) getView()).showDialog();
         HashMap hashMap = new HashMap();
         hashMap.put("access_key", str);
         hashMap.put("platforms", str2);
         // This is the same version "3" as the account info request.
         hashMap.put("version", "3");
         this.accountThirdModel.getThirdBindInfo(hashMap, new com.calvalio.base.mvp.ModelCallback() { // from class: com.calvalio.account_protect.mvp.AccountProtectPresenter.2
             public static ChangeQuickRedirect changeQuickRedirect;

             @Override // com.calvalio.base.mvp.ModelCallback
             public void onFailure(String str3, int i) {
                 if (PatchProxy.proxy(new Object[]{str3, new Integer(i)}, this, changeQuickRedirect, false, 12498, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || !AccountProtectPresenter.this.isViewAttached()) {
                     return;
                 }
                 // Only custom_message is set, so the logged code and message are the defaults of
                 // a new ThirdBindResModle.
                 ThirdBindResModle thirdBindResModle = new ThirdBindResModle();
                 thirdBindResModle.custom_message = str3;
                 ((AccountProtectView) AccountProtectPresenter.this.getView()).onThirdBindInfoFailed(thirdBindResModle);
                 AccountProtectPresenter.this.logData("getThirdInfo", "accountProtect", thirdBindResModle.custom_message, str, thirdBindResModle.code, thirdBindResModle.message);
             }

             @Override // com.calvalio.base.mvp.ModelCallback
             public void onComplete() {
                 if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12499, new Class[0], Void.TYPE).isSupported || !AccountProtectPresenter.this.isViewAttached()) {
                     return;
                 }
                 ((AccountProtectView) AccountProtectPresenter.this.getView()).hideDialog();
             }

             public void handleSuccess(String str3) {
                 if (PatchProxy.proxy(new Object[]{str3}, this, changeQuickRedirect, false, 12497, new Class[]{String.class}, Void.TYPE).isSupported || !AccountProtectPresenter.this.isViewAttached()) {
                     return;
                 }
                 // Any exception from parsing or from the view callbacks is logged and reported
                 // through onThirdBindInfoFailed. The dialog
                 // still closes, because the model calls onComplete after onSuccess.
                 try {
                     // Unlike the Gson call in loadUserInfo, parsing goes through JsonCreateHelper
                     // inside the try.
                     ThirdBindResModle thirdBindResModle = JsonCreateHelper.create(str3, ThirdBindResModle.class);
                     if (TextUtils.equals("0", thirdBindResModle.code)) {
                         ((AccountProtectView) AccountProtectPresenter.this.getView()).onThirdBindInfoLoaded(thirdBindResModle);
                         return;
                     }
                     thirdBindResModle.custom_message = ErrorMessageHelper.build(thirdBindResModle.server_message, thirdBindResModle.message, thirdBindResModle.code);
                     ((AccountProtectView) AccountProtectPresenter.this.getView()).onThirdBindInfoFailed(thirdBindResModle);
                     AccountProtectPresenter.this.logData("getThirdInfo", "accountProtect", thirdBindResModle.custom_message, str, thirdBindResModle.code, thirdBindResModle.message);
                 } catch (Exception e) {
                     // custom_message takes the exception's message, which may be null. The result
                     // is logged before the view is told, the reverse of the other failure paths
                     // here.
                     ThirdBindResModle failedResModle = new ThirdBindResModle();
                     failedResModle.custom_message = e.getMessage();
                     AccountProtectPresenter.this.logData("getThirdInfo", "accountProtect", failedResModle.custom_message, str, failedResModle.code, failedResModle.message);
                     ((AccountProtectView) AccountProtectPresenter.this.getView()).onThirdBindInfoFailed(failedResModle);
                 }
             }

             @Override // com.calvalio.base.mvp.ModelCallback
             public void onSuccess(Object obj) {
                 if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12500, new Class[]{Object.class}, Void.TYPE).isSupported) {
                     return;
                 }
                 // The cast relies on the model passing the body as a String.
                 handleSuccess((String) obj);
             }
         });
     }
}
