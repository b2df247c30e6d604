/*
 * One order in UserPlaceBean's list: shop, order number and ID, amount, payment status and URL,
 * refund flag, and its goods lines.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UserPlaceListBean {
    @Expose
    public String shop_name;
    @Expose
    public String order_no;
    @Expose
    public String order_id;
    @Expose
    public String mount;
    @Expose
    public String add_time;
    @Expose
    public String pay_status;
    @Expose
    public String pay_url;
    @Expose
    public String log_id;
    @Expose
    public String refund_able;
    /**
     * goods is null when the key is missing and may also be empty, so check it before iterating.
     */
    @Expose
    public List<UserPlaceGoodsList> goods;
}
