/*
 * Paged list of UserOrderListBean entries on top of DefaultBean; page, onepage and count arrive as
 * strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UserOrderBean extends DefaultBean {

    @Expose
    public String page;
    @Expose
    public String onepage;
    @Expose
    public String count;
    @Expose
    public List<UserOrderListBean> list;
}
