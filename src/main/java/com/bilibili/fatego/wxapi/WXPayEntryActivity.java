package com.bilibili.fatego.wxapi;

import com.calvalio.cashier_h5.BaseWXEntryActivity;

/**
 * @Description 微信返回的activity
 */
public class WXPayEntryActivity extends BaseWXEntryActivity {

}
