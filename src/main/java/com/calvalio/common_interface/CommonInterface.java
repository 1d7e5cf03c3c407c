/*
 * Implements ICommonService by forwarding each call, with its arguments unchanged, to the matching
 * static method of CommonPresenter. The class keeps no state, so any instance behaves the same.
 * Each forwarding method first asks PatchProxy and returns without forwarding when the result
 * reports isSupported. init is the exception: it ignores its Context and has no effect.
 */
package com.calvalio.common_interface;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.common_interface.interfaces.CommonPresenter;

public class CommonInterface implements ICommonService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes nothing on; doAutoLogin is the only method here that hands a Context to
     * CommonPresenter.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void activate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15438, new Class[0], void.class).isSupported) {
            return;
        }
        // Takes no arguments, so what gets activated is decided entirely inside CommonPresenter.
        CommonPresenter.activate();
    }

    @Override
    public void notifyZone(String serverId, String roleId, String roleName, String vipLevel, String gold) {
        if (PatchProxy.proxy(new Object[]{serverId, roleId, roleName, vipLevel, gold}, this, changeQuickRedirect, false, 15437,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The five role values go through in the same order, serverId first, with no null or empty
        // check here.
        CommonPresenter.notifyZone(serverId, roleId, roleName, vipLevel, gold);
    }

    @Override
    public void createRole(String serverId, String roleName) {
        if (PatchProxy.proxy(new Object[]{serverId, roleName}, this, changeQuickRedirect, false, 15439,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        CommonPresenter.createRole(serverId, roleName);
    }

    @Override
    public void getNoticeList(InCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 15440,
                new Class[]{InCallback.class}, void.class).isSupported) {
            return;
        }
        // Results reach the caller only through the given callback; this method returns nothing.
        CommonPresenter.getNoticeList(callback);
    }

    @Override
    public void doAutoLogin(UserInfoModel userInfoModel, Context context, InAutoLoginCallback loginCallback) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context, loginCallback}, this, changeQuickRedirect, false, 15442,
                new Class[]{UserInfoModel.class, Context.class, InAutoLoginCallback.class}, void.class).isSupported) {
            return;
        }
        CommonPresenter.doAutoLogin(userInfoModel, context, loginCallback);
    }

    @Override
    public void doCountryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15441, new Class[0], void.class).isSupported) {
            return;
        }
        CommonPresenter.doCountryList();
    }

    @Override
    public void getOrderResume(UserInfoModel user, String orderNo, String gameId, InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{user, orderNo, gameId, inCallback}, this, changeQuickRedirect, false, 15443,
                new Class[]{UserInfoModel.class, String.class, String.class, InCallback.class}, void.class).isSupported) {
            return;
        }
        // The order number and game id go through unchecked, and the answer comes back through
        // inCallback.
        CommonPresenter.getOrderResume(user, orderNo, gameId, inCallback);
    }
}
