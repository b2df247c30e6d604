/*
 * Extends FriendMsg with read state, shop name and type strings; UserLetterListBean lists these.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class UserLetterBean extends FriendMsg {

    @Expose
    public String unread;      //是否已读
    @Expose
    public String shop_name;   //商户名称
    @Expose
    public String type;     // 类型
}
