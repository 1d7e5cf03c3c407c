/*
 * Exposes BaseWXEntryActivity's behavior under this package's WXEntryActivity name, adding
 * nothing.
 */
package com.bilibili.fatego.wxapi;

import com.calvalio.cashier_h5.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
