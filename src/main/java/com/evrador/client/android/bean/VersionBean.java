/*
 * Adds version fields to DefaultBean: ver, vercode, plan, message, url and method, all as strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class VersionBean extends DefaultBean {

    @Expose
    public String ver;
    /**
     * vercode is text, so parse it before comparing it with an integer version code.
     */
    @Expose
    public String vercode;
    @Expose
    public String plan;
    @Expose
    public String message;
    @Expose
    public String url;
    @Expose
    public String method;
}
