/*
 * Gson holder for a paged list of CommBean entries for one shop, with stat, msg, page, onepage and
 * count kept as strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ShopCommBean {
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
    public String shop_id;
    /**
     * list is null when the key is absent, so check it before iterating.
     */
    @Expose
    public List<CommBean> list;
}
