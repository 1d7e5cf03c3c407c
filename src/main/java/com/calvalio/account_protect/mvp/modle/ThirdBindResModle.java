/*
 * Reply of the third-party bind-info request: for each platform asked about, whether the account
 * is bound to it.
 */
package com.calvalio.account_protect.mvp.modle;

import com.calvalio.base.model.BaseResModel;

import java.util.List;

public class ThirdBindResModle extends BaseResModel {
    public List<PlatformInfo> infos;

    public static class PlatformInfo {
        public String platform;
        public boolean is_bound;
    }
}
