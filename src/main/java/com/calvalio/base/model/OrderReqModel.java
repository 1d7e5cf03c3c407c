/*
 * A pay order as the game asks for it: who pays (username, origin_uid, role), the amount in
 * cents (money) and in game currency (game_money), the game's out_trade_no, the product, the
 * game's extension_info passed back on notify_url, and the game server's order_sign. Parcelable,
 * so the order can travel to the cashier screen.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderReqModel implements Parcelable {
    private String username;
    private String origin_uid;
    private String role;
    /**
     * The amount in cents, so 6.00 becomes 600; game_money is the same purchase counted in game
     * currency.
     */
    private int money;
    private int game_money;
    private String out_trade_no;
    private String product_name;
    private String product_desc;
    private String extension_info;
    private String notify_url;
    private String order_sign;
    private String product_id;
    private String currency;

    public OrderReqModel() {
    }

    /**
     * Reads the 13 values in exactly the order writeToParcel writes them: three strings, then the
     * ints money and game_money, then eight strings. Moving or adding a value on only one side
     * shifts every value after it.
     */
    protected OrderReqModel(Parcel in) {
        username = in.readString();
        origin_uid = in.readString();
        role = in.readString();
        // An int cannot be null, so an order whose amounts were never set arrives with 0 for both.
        money = in.readInt();
        game_money = in.readInt();
        out_trade_no = in.readString();
        product_name = in.readString();
        product_desc = in.readString();
        extension_info = in.readString();
        notify_url = in.readString();
        order_sign = in.readString();
        product_id = in.readString();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so an unset field round-trips
        // as null and not as an empty string.
        dest.writeString(username);
        dest.writeString(origin_uid);
        dest.writeString(role);
        dest.writeInt(money);
        dest.writeInt(game_money);
        dest.writeString(out_trade_no);
        dest.writeString(product_name);
        dest.writeString(product_desc);
        dest.writeString(extension_info);
        dest.writeString(notify_url);
        dest.writeString(order_sign);
        dest.writeString(product_id);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android's Parcel code finds this static field by name to rebuild the order, for example when
     * it reaches the cashier screen inside an Intent.
     */
    public static final Creator<OrderReqModel> CREATOR = new Creator<OrderReqModel>() {
        @Override
        public OrderReqModel createFromParcel(Parcel in) {
            return new OrderReqModel(in);
        }

        @Override
        public OrderReqModel[] newArray(int size) {
            return new OrderReqModel[size];
        }
    };

    /**
     * The accessors below only read or write their field, with no checks, so null or empty values
     * pass through unchanged.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrigin_uid() {
        return origin_uid;
    }

    public void setOrigin_uid(String origin_uid) {
        this.origin_uid = origin_uid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Takes any int, including 0 or a negative number; nothing here checks the amount.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public int getGame_money() {
        return game_money;
    }

    public void setGame_money(int game_money) {
        this.game_money = game_money;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getExtension_info() {
        return extension_info;
    }

    public void setExtension_info(String extension_info) {
        this.extension_info = extension_info;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * currency is written and read last in the Parcel, so a new field must go after it on both
     * sides or before it on both.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
