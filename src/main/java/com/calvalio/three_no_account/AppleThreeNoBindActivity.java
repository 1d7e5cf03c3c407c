/*
 * Phone bind of the /auth/triple_no step for an Apple sign-in without a phone
 * ("/gsc_three_no_account_library/AppleThreeNoBindActivity"): the same bind as
 * ThreeNoSelectActivity, introduced as the Apple account's bind.
 */
package com.calvalio.three_no_account;

import com.calvalio.base.utils.ResourceUtil;

public class AppleThreeNoBindActivity extends ThreeNoSelectActivity {
    @Override
    public String tip() {
        return getString(ResourceUtil.getStringId(mContext, "gsc_string_three_no_apple_tip"));
    }
}
