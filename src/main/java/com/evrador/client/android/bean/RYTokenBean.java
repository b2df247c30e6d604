/*
 * Adds userid and token strings to the fields it inherits from DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class RYTokenBean extends DefaultBean {

    @Expose
    public String userid;
    @Expose
    public String token;
}
