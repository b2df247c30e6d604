/*
 * Holds one picture's ID plus two path strings, pic and pic_m.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class UserPicBean {

    @Expose
    public String pic_id;
    @Expose
    public String pic;
    @Expose
    public String pic_m;
}
