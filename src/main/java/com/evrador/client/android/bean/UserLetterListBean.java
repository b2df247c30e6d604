/*
 * Paged list of UserLetterBean entries on top of DefaultBean, with count, page, onepage and an
 * unreadcount total, all as strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UserLetterListBean extends DefaultBean {


    @Expose
    public String count;
    @Expose
    public String page;
    @Expose
    public String onepage;
    @Expose
    public String unreadcount;
    @Expose
    public List<UserLetterBean> list;
}
