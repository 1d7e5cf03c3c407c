/*
 * Drives the message detail screen. queryMessageContent shows loading and clears the view, then
 * asks UserMessageManager for one message's content and routes the asynchronous result back to the
 * view. Success sets the content, failure shows a toast with the error text, and completion hides
 * the loading indicator. Success and failure are also reported through TrackMessageUtils under
 * query_content. stopQueryMessageContent drops the view reference, after which late callbacks skip
 * their view updates while tracking still runs.
 */
package com.gs.general.useremail.mvp;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.gs.general.useremail.model.UserMessageContentEntity;
import com.gs.general.useremail.utils.TrackMessageUtils;
import com.gs.general.useremail.view.IDetailView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.ResultCallback;

/**
 * 个人中心私信
 * 内容页逻辑控制类
 */

public class UserCenterPresent {

    public static final String TAG = "UserCenterPresent";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not final, so that stopQueryMessageContent can null it; each use below checks for null
     * first.
     */
    public IDetailView iDetailView;
    /**
     * Created once per presenter in the constructor and reused for every query.
     */
    public final UserMessageManager userMessageManager;


    public UserCenterPresent(IDetailView iDetailView) {
        this.iDetailView = iDetailView;
        userMessageManager = new UserMessageManager();
        Log.d(TAG, "UserCenterPresent initialized");
    }


    public void queryMessageContent(String messageId) {
        if (PatchProxy.proxy(new Object[]{messageId}, this, changeQuickRedirect, false, 12328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "queryMessageContent called with messageId: " + messageId);
        // A null view still lets the request go out; only the UI steps are skipped.
        if (this.iDetailView != null) {
            this.iDetailView.showLoading();
            this.iDetailView.resetContent();
            Log.d(TAG, "iDetailView is not null, showing loading and resetting content");
        }

        userMessageManager.queryMessageContent(messageId, new ResultCallback<UserMessageContentEntity.DataBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(UserMessageContentEntity.DataBean dataBean) {
                if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 12330, new Class[]{UserMessageContentEntity.DataBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d(UserCenterPresent.TAG, "onRequestSuccess called with data: " + dataBean);
                if (UserCenterPresent.this.iDetailView != null) {
                    UserCenterPresent.this.iDetailView.setContent(dataBean);
                }
                // A null payload is still tracked as a success, with the note "data is null",
                // because the view receives it unchanged.
                TrackMessageUtils.trackResultMessage("query_content", true, 0, dataBean == null ? "data is null" : "success");
            }

            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 12331, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(UserCenterPresent.TAG, "onRequestFailed called with code: " + code + ", message: " + message);
                // The toast appears only while a view is attached, so failures after
                // stopQueryMessageContent stay silent but are still tracked.
                if (UserCenterPresent.this.iDetailView != null) {
                    ToastUtils.showToast(message);
                }
                TrackMessageUtils.trackResultMessage("query_content", false, code, message);
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.d(UserCenterPresent.TAG, "onFinish called");
                // UserMessageManager calls onComplete after both onSuccess and onFailure, so
                // hiding the loader here covers both outcomes.
                if (UserCenterPresent.this.iDetailView != null) {
                    UserCenterPresent.this.iDetailView.hideLoading();
                }
            }
        });
    }


    /**
     * 离开详情页时调用，切断页面数据展示引用
     */
    public void stopQueryMessageContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "stopQueryMessageContent called");
        // The request is not cancelled; its callbacks still run but find no view.
        this.iDetailView = null;
    }

}
