/*
 * Singleton entry point for a cloud storage feature. init stores the game, channel and host
 * settings in CloudConfig along with a UserInfoProvider. fetchCloudInfo, upload, download and
 * delete each record a tracker event, wrap the caller's ResultCallback in a CallbackWrapper2
 * labelled with the operation name, and copy the current user into CloudConfig before starting
 * work. Listing and deleting go through CloudStorageModel with adapter callbacks that turn results
 * into Bundles, while upload and download run as tasks on RealTimeThreadPool. init must succeed
 * first; until then, syncUserInfo leaves CloudConfig's user fields untouched.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.gs.general.base.interfaces.UserInfoProvider;
import com.gs.general.base.model.UserInfo;
import com.gs.general.cloudstoragebig.model.BCStorageListBean;
import com.gs.general.cloudstoragebig.model.BCStorageResponseBean;
import com.gs.general.cloudstoragebig.mvp.CloudStorageModel;
import com.gs.general.cloudstoragebig.utils.BCStorageTracker;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.List;

public class CloudStorageManager {
    /**
     * volatile, so the double-checked getInstance below publishes a fully built instance to other
     * threads.
     */
    public static volatile CloudStorageManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by a successful init and null until then, which makes syncUserInfo do nothing.
     */
    public UserInfoProvider userInfoProvider;
    /**
     * Each manager holds one model, and because the manager is a singleton, every list and delete
     * call shares it.
     */
    public final CloudStorageModel cloudStorageModel = new CloudStorageModel();

    public static CloudStorageManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11674, new Class[0], CloudStorageManager.class);
        if (proxy.isSupported) {
            return (CloudStorageManager) proxy.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (CloudStorageManager.class) {
                if (instance == null) {
                    instance = new CloudStorageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queries the provider on every operation, so a user change after init is picked up by the
     * next call.
     */
    public final void syncUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11676, new Class[0], Void.TYPE).isSupported || this.userInfoProvider == null) {
            return;
        }
        // provideUserInfo must return a non-null UserInfo, because its fields are read directly
        // with no check.
        UserInfo provideUserInfo = this.userInfoProvider.provideUserInfo();
        CloudConfig.userId = provideUserInfo.userId;
        CloudConfig.userName = provideUserInfo.userName;
        CloudConfig.accessToken = provideUserInfo.accessToken;
    }

    public void fetchCloudInfo(String first, String second, ResultCallback<Bundle> resultCallback) {
        if (PatchProxy.proxy(new Object[]{first, second, resultCallback}, this, changeQuickRedirect, false, 11680, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking runs before the user sync and before the request, so it is recorded even when
        // the request later fails.
        BCStorageTracker.trackFetchCloudInfo(first, second);
        final CallbackWrapper2 callbackWrapper2 = new CallbackWrapper2("fetch", resultCallback);
        syncUserInfo();
        // The adapter only reshapes results; every outcome reaches the caller through the wrapper
        // labelled "fetch".
        this.cloudStorageModel.listPresign(first, second, new ResultCallback<List<BCStorageListBean.DataBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(List<BCStorageListBean.DataBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11685, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The list is serialized with the JSON helper and stored as a string under the key
                // "archiveInfo".
                bundle.putString("archiveInfo", new Gson().toJson(list));
                callbackWrapper2.onSuccess(bundle);
            }

            // Forwards completion to the wrapper whatever the outcome was.
            @Override // com.calvalio.progurad.ResultCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11687, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callbackWrapper2.onComplete();
            }

            @Override // com.calvalio.progurad.ResultCallback
            public void onFailure(String message, int i) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(i)}, this, changeQuickRedirect, false, 11686, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                callbackWrapper2.onFailure(message, i);
            }

            @Override // com.calvalio.progurad.ResultCallback
            public void onSuccess(List<BCStorageListBean.DataBean> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11688, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(list);
            }
        });
    }

    public void init(Activity activity, String gameId, String channelId, List<String> list, UserInfoProvider userInfoProvider) {
        if (PatchProxy.proxy(new Object[]{activity, gameId, channelId, list, userInfoProvider}, this, changeQuickRedirect, false, 11675, new Class[]{Activity.class, String.class, String.class, List.class, UserInfoProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checks run in this order and stop at the first failure with a toast, and nothing is
        // stored in that case, so an earlier valid configuration stays in effect. Example: a null
        // activity together with an empty gameId shows only the activity message. The activity is
        // checked but never kept.
        if (activity == null) {
            ToastUtils.showToast("activity 不能为空");
        } else if (TextUtils.isEmpty(gameId)) {
            ToastUtils.showToast("gameId 不能为空");
        } else if (TextUtils.isEmpty(channelId)) {
            ToastUtils.showToast("channelId 不能为空");
        } else if (list == null || list.isEmpty()) {
            ToastUtils.showToast("hosts 不能为空");
        } else if (userInfoProvider == null) {
            ToastUtils.showToast("userInfoProvider 不能为空");
        } else {
            CloudConfig.gameId = gameId;
            CloudConfig.channelId = channelId;
            // clear followed by addAll replaces the host list instead of appending, so a second
            // init does not keep the first call's hosts.
            CloudConfig.hosts.clear();
            CloudConfig.hosts.addAll(list);
            this.userInfoProvider = userInfoProvider;
        }
    }

    /**
     * The work is queued on RealTimeThreadPool, so this method returns before the upload has run,
     * and the outcome reaches resultCallback only through the wrapper.
     */
    public void upload(String first, String second, String third, String fourth, ResultCallback<Bundle> resultCallback) {
        if (PatchProxy.proxy(new Object[]{first, second, third, fourth, resultCallback}, this, changeQuickRedirect, false, 11677, new Class[]{String.class, String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        BCStorageTracker.trackUpload(first, second, third, fourth);
        CallbackWrapper2 callbackWrapper2 = new CallbackWrapper2("upload", resultCallback);
        syncUserInfo();
        RealTimeThreadPool.getInstance().execute(new UploadTask(first, second, third, fourth, callbackWrapper2));
    }

    public void download(String first, String second, String third, ResultCallback<Bundle> resultCallback) {
        if (PatchProxy.proxy(new Object[]{first, second, third, resultCallback}, this, changeQuickRedirect, false, 11678, new Class[]{String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        BCStorageTracker.trackDownload(first, second, third);
        CallbackWrapper2 callbackWrapper2 = new CallbackWrapper2("download", resultCallback);
        syncUserInfo();
        // DownloadTask receives the second and third arguments in swapped order (first, third,
        // second). Keep this order in step with DownloadTask's constructor when changing either
        // one.
        RealTimeThreadPool.getInstance().execute(new DownloadTask(first, third, second, callbackWrapper2));
    }

    public void delete(String first, String second, ResultCallback<Bundle> resultCallback) {
        if (PatchProxy.proxy(new Object[]{first, second, resultCallback}, this, changeQuickRedirect, false, 11679, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        BCStorageTracker.trackDelete(first, second);
        final CallbackWrapper2 callbackWrapper2 = new CallbackWrapper2("delete", resultCallback);
        syncUserInfo();
        // Deletion goes through the shared model; its callback results are adapted and passed to
        // the wrapper labelled "delete".
        this.cloudStorageModel.deletePresign(first, second, new ResultCallback<BCStorageResponseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(BCStorageResponseBean bCStorageResponseBean) {
                if (PatchProxy.proxy(new Object[]{bCStorageResponseBean}, this, changeQuickRedirect, false, 11681, new Class[]{BCStorageResponseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A successful delete carries no data: the caller receives an empty Bundle, and
                // the response bean is never read.
                callbackWrapper2.onSuccess(new Bundle());
            }

            @Override // com.calvalio.progurad.ResultCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11683, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callbackWrapper2.onComplete();
            }

            // Failures keep the model's message and code unchanged on their way to the caller.
            @Override // com.calvalio.progurad.ResultCallback
            public void onFailure(String message, int i) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(i)}, this, changeQuickRedirect, false, 11682, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                callbackWrapper2.onFailure(message, i);
            }

            @Override // com.calvalio.progurad.ResultCallback
            public void onSuccess(BCStorageResponseBean bCStorageResponseBean) {
                if (PatchProxy.proxy(new Object[]{bCStorageResponseBean}, this, changeQuickRedirect, false, 11684, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(bCStorageResponseBean);
            }
        });
    }
}
