/*
 * Singleton entry point that stores campaign configuration, fetches the campaign page list and
 * decides which pages show a red dot. init checks its arguments and copies them into SdkConfig.
 * fetchCampaignPages copies fresh user credentials into SdkConfig, asks CampaignPageModel for the
 * pages, marks each page with show_red_point and returns a Bundle through NamedResultCallback. The
 * read state is a JSON set of page numbers kept in shared preferences for each key suffix;
 * markRedPointRead adds to it, and each fetch trims it to pages still returned. Both methods use
 * the context that init stores.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.toast.ToastUtils;
import com.gs.general.base.interfaces.UserInfoProvider;
import com.gs.general.base.model.UserInfo;
import com.gs.general.campaign.mvp.CampaignPageModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CampaignManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile CampaignManager instance;
    /**
     * Set only by an init call that passes every check; refreshUserInfo skips the copy while this
     * is null.
     */
    public UserInfoProvider userInfoProvider;
    /**
     * Holds the application context, so the singleton never keeps an activity alive.
     */
    public Context context;
    public final CampaignPageModel campaignPageModel = new CampaignPageModel();

    public final void refreshUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11646, new Class[0], Void.TYPE).isSupported) {
            UserInfoProvider provider = this.userInfoProvider;
            if (provider != null) {
                UserInfo provideUserInfo = provider.provideUserInfo();
                // provideUserInfo must return non-null; these fields are copied again on every
                // fetch, so changed credentials reach later requests.
                SdkConfig.userId = provideUserInfo.userId;
                SdkConfig.userName = provideUserInfo.userName;
                SdkConfig.accessToken = provideUserInfo.accessToken;
            }
        }
    }

    public static CampaignManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 11644, new Class[0], CampaignManager.class);
        if (result.isSupported) {
            return (CampaignManager) result.result;
        }
        // Double-checked locking on a volatile field, so concurrent first calls still create
        // exactly one instance.
        if (instance == null) {
            synchronized (CampaignManager.class) {
                if (instance == null) {
                    instance = new CampaignManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String gameId, String channelId, String merchantId, String serverId, List<String> list, UserInfoProvider provider) {
        if (PatchProxy.proxy(new Object[]{context, gameId, channelId, merchantId, serverId, list, provider}, this, changeQuickRedirect, false, 11645, new Class[]{Context.class, String.class, String.class, String.class, String.class, List.class, UserInfoProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each failed check shows a toast for the first bad argument and returns without changing
        // state, so a failed later call keeps the earlier configuration.
        if (context == null) {
            ToastUtils.showToast("context 不能为空");
        } else if (TextUtils.isEmpty(gameId)) {
            ToastUtils.showToast("gameId 不能为空");
        } else if (TextUtils.isEmpty(channelId)) {
            ToastUtils.showToast("channelId 不能为空");
        } else if (TextUtils.isEmpty(merchantId)) {
            ToastUtils.showToast("merchantId 不能为空");
        } else if (TextUtils.isEmpty(serverId)) {
            ToastUtils.showToast("serverId 不能为空");
        } else if (list == null || list.isEmpty()) {
            ToastUtils.showToast("hosts 不能为空");
        } else if (provider == null) {
            ToastUtils.showToast("userInfoProvider 不能为空");
        } else {
            this.context = context.getApplicationContext();
            SdkConfig.gameId = gameId;
            SdkConfig.channelId = channelId;
            SdkConfig.merchantId = merchantId;
            SdkConfig.serverId = serverId;
            // Clearing first replaces the hosts instead of adding to them across repeated init
            // calls.
            SdkConfig.hosts.clear();
            SdkConfig.hosts.addAll(list);
            this.userInfoProvider = provider;
        }
    }

    public void fetchCampaignPages(String str, final String keySuffix, final ResultCallback<Bundle> resultCallback) {
        if (!PatchProxy.proxy(new Object[]{str, keySuffix, resultCallback}, this, changeQuickRedirect, false, 11647, new Class[]{String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            EventTracker.trackRequestAssets(str, keySuffix);
            // Credentials are copied into SdkConfig before the page request starts.
            refreshUserInfo();
            // The model's outcomes for this request reach the caller through this wrapper, under
            // the name "requestAssets".
            final NamedResultCallback namedResultCallback = new NamedResultCallback("requestAssets", resultCallback);
            this.campaignPageModel.fetchCampaignPageList(str, new ResultCallback<List<JsonObject>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<JsonObject> list) {
                    if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11653, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleAssets(list);
                    }
                }

                public void handleAssets(List<JsonObject> list) {
                    if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11650, new Class[]{List.class}, Void.TYPE).isSupported) {
                        boolean z = false;
                        if (list == null) {
                            // A null list is treated as empty, which yields showRedDot false and
                            // an empty assets array.
                            list = new ArrayList<>();
                        }
                        // The key includes keySuffix, so each suffix keeps its own read set; with
                        // nothing saved, the default is an empty string.
                        String saved = (String) SPUtils.get(CampaignManager.this.context, "key_campaign_page_red_point_" + keySuffix, "");
                        Gson json = new Gson();
                        // This can be null, and the read-set check below handles that.
                        HashSet readPages = (HashSet) json.fromJson(saved, new TypeToken<HashSet<String>>() {
                        }.getType());
                        for (JsonObject jsonObject : list) {
                            JsonElement jsonElement = jsonObject.get("highlight_enable");
                            // A missing page number becomes an empty string, so getAsString below
                            // works for every page.
                            if (jsonObject.get("user_landing_page_no") == null) {
                                jsonObject.addProperty("user_landing_page_no", "");
                            }
                            // A page without highlight_enable starts unmarked; otherwise the flag
                            // is copied as-is and must be a boolean for getAsBoolean below.
                            if (jsonElement == null) {
                                jsonObject.addProperty("show_red_point", (Boolean) false);
                            } else {
                                jsonObject.add("show_red_point", jsonElement);
                            }
                        }
                        if (readPages != null && !readPages.isEmpty()) {
                            // keep only the read pages that are still in the list
                            HashSet stillPresent = new HashSet();
                            for (JsonObject jsonObject : list) {
                                String pageNo = jsonObject.get("user_landing_page_no").getAsString();
                                // A page already marked read loses its red dot even when
                                // highlight_enable is true.
                                if (readPages.contains(pageNo)) {
                                    stillPresent.add(pageNo);
                                    jsonObject.addProperty("show_red_point", (Boolean) false);
                                }
                            }
                            // Saving only stillPresent drops page numbers the server no longer
                            // returns, so the stored set never holds more than the current list;
                            // this happens only when the saved set was non-empty.
                            SPUtils.put(CampaignManager.this.context, "key_campaign_page_red_point_" + keySuffix, json.toJson((Object) stillPresent));
                        }
                        // showRedDot becomes true as soon as one page still has show_red_point;
                        // the loop stops at the first one.
                        Iterator<JsonObject> it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (it.next().get("show_red_point").getAsBoolean()) {
                                    z = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showRedDot", z);
                        // Carries every page, with the added user_landing_page_no and
                        // show_red_point fields, as JSON text.
                        bundle.putString("assets", json.toJson((Object) list));
                        namedResultCallback.onSuccess(bundle);
                    }
                }

                @Override
                public void onFailure(String str, int i) {
                    if (!PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 11651, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        namedResultCallback.onFailure(str, i);
                    }
                }

                @Override
                public void onComplete() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11652, new Class[0], Void.TYPE).isSupported) {
                        namedResultCallback.onComplete();
                    }
                }
            });
        }
    }

    public void markRedPointRead(String str, String str2, String str3) {
        if (!PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 11648, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            EventTracker.trackRedPointRead(str, str2, str3);
            // The third argument selects the same per-suffix key that fetchCampaignPages reads
            // with keySuffix.
            String saved = (String) SPUtils.get(this.context, "key_campaign_page_red_point_" + str3, "");
            Gson json = new Gson();
            HashSet hashSet = (HashSet) json.fromJson(saved, new TypeToken<HashSet<String>>() {
            }.getType());
            if (hashSet == null) {
                hashSet = new HashSet();
            }
            // The first argument is the page number marked read; adding one that is already in the
            // set changes nothing.
            hashSet.add(str);
            SPUtils.put(this.context, "key_campaign_page_red_point_" + str3, json.toJson((Object) hashSet));
        }
    }

    public void recordEvent(String str, String str2, String str3, String str4) {
        if (!PatchProxy.proxy(new Object[]{str, str2, str3, str4}, this, changeQuickRedirect, false, 11649, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Passes all four values straight to EventTracker, with no use of the stored
            // configuration.
            EventTracker.trackEvent(str, str2, str3, str4);
        }
    }
}
