/*
 * One goods line inside a UserPlaceListBean order: item, price, quantity, saving, status,
 * verification, payment and refund details, all as strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class UserPlaceGoodsList {

    @Expose
    public String goods_id;
    @Expose
    public String goods_name;
    /**
     * price and num are text, so parse both before multiplying; for example, "12.5" and "2" give
     * 25.0.
     */
    @Expose
    public String price;
    @Expose
    public String num;
    @Expose
    public String savemoney;
    @Expose
    public String status;
    @Expose
    public String verify_code;
    @Expose
    public String verify_time;
    @Expose
    public String pay_time;
    @Expose
    public String refund_able;
    @Expose
    public String shop_id;
    @Expose
    public String introduce;
}
