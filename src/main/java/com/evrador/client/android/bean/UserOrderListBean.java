/*
 * One order row: shop name, money, user count and creation time, all kept as raw strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class UserOrderListBean {
    @Expose
    public String shop_name;
    @Expose
    public String order_money;
    @Expose
    public String user_num;
    @Expose
    public String create_time;
}
