/*
 * Gson holder for a stat/msg response that also returns a msg_id.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class RepeatBean {

    @Expose
    public String stat;
    @Expose
    public String msg;
    @Expose
    public String msg_id;
}
