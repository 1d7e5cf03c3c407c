/*
 * Checks the server notice list before login continues. process() requests the list from
 * commonService, and the callback either stops the flow and asks the game to close, or lets the
 * flow go on.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.NoticeListResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;

public class NoticeRouteService extends BaseRouteProcessService {

    public ICommonService commonService;

    @Override
    public String name() {
        return "/auth/notice";
    }

    @Override
    public void process() {
        commonService.getNoticeList(new InCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty response finishes the flow unchanged.
                if (!TextUtils.isEmpty(s)) {
                    NoticeListResModel model = new Gson().fromJson(s, NoticeListResModel.class);
                    // Only an open_login of "0" interrupts the flow and reports a close with code
                    // "91001". Any other value, null included, continues.
                    if (TextUtils.equals("0", model.open_login)) {
                        // 中断关闭登入流程
                        notifyInterrupt();
                        // 回调退出游戏
                        UserInfoUtils.callback2GameClose("91001", "关闭登入");
                        return;
                    }
                }
                // 流程继续处理
                notifyFinish();
            }
        });
    }
}
