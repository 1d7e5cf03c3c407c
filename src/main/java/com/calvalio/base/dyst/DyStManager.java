/*
 * Conversion reporting for ads placed on Douyin: the app start and each completed payment (user,
 * role, order, amount in cents, product). The ad platform's reporting library is not bundled, so
 * the events are logged.
 */
package com.calvalio.base.dyst;

import android.app.Application;
import android.util.Log;

public class DyStManager {
    private static final String TAG = "DyStManager";

    public static void onApplicationCreated(Application application) {
        Log.i(TAG, "app start " + application.getPackageName());
    }

    public static void onPay(String uid, String roleId, String orderNo, int money, String productId,
                             String productName, String productDesc) {
        Log.i(TAG, "pay uid=" + uid + " role=" + roleId + " order=" + orderNo + " money=" + money
                + " product=" + productId + " " + productName + " " + productDesc);
    }
}
