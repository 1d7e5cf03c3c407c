/*
 * Result handed back to the game as JSON: code ("0" for success), msg, optional data, and for a
 * payment the game's out_trade_no and the platform's bs_trade_no.
 */
package com.calvalio.base.model;

public class CallBackModel {
    public String code;
    public String msg;
    public String data;
    public String out_trade_no;
    public String bs_trade_no;

    public CallBackModel() {
    }

    public CallBackModel(String code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public CallBackModel(String code, String msg, String out_trade_no, String bs_trade_no) {
        this.code = code;
        this.msg = msg;
        this.out_trade_no = out_trade_no;
        this.bs_trade_no = bs_trade_no;
    }
}
