/*
 * Gson holder for a user profile. It adds identity, location IDs, contact details, counts and
 * profile text to DefaultBean's fields, plus a list of MemorialDayBean entries under myDate.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UserBean extends DefaultBean {
    @Expose
    public String user_id;
    @Expose
    public String user_name;
    @Expose
    public String avatar;
    /**
     * Province, city and district arrive as three separate ID strings, not names.
     */
    @Expose
    public String city_id;
    @Expose
    public String province_id;
    @Expose
    public String district_id;
    @Expose
    public String user_sex;
    @Expose
    public String user_tel;
    @Expose
    public String address;
    @Expose
    public String user_jifen;
    @Expose
    public String user_msg;
    @Expose
    public String order_count;
    @Expose
    public String user_visit;
    @Expose
    public String nick_name;
    @Expose
    public String qq;
    @Expose
    public String email;
    @Expose
    public String user_vote;
    @Expose
    public String birthday;
    @Expose
    public String hidden;
    @Expose
    public String introduction;
    /**
     * Under Gson's default naming, the JSON key must match myDate exactly, case included; the
     * field stays null when the key is absent.
     */
    @Expose
    public List<MemorialDayBean> myDate;
    @Expose
    public String weixin;
    @Expose
    public String new_reply;
}
