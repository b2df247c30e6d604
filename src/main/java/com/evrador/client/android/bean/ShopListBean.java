/*
 * Gson holder for a paged shop list: stat, msg, page, onepage, count, order and city as strings,
 * plus the ShopBean entries.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ShopListBean {
    @Expose
    public String stat;
    @Expose
    public String msg;
    @Expose
    public String page;
    @Expose
    public String onepage;
    @Expose
    public String count;
    @Expose
    public String order;
    @Expose
    public String city;
    @Expose
    public List<ShopBean> list;
}
