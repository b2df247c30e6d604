/*
 * Paged list of UserPlaceListBean entries on DefaultBean, with title, pay_status and user_id
 * alongside page, onepage and count.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UserPlaceBean extends DefaultBean {
    @Expose
    public String title;
    @Expose
    public String page;
    @Expose
    public String onepage;
    @Expose
    public String count;
    @Expose
    public String pay_status;
    @Expose
    public String user_id;
    @Expose
    public List<UserPlaceListBean> list;
}
