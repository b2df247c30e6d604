/*
 * Two-string Gson holder for a push payload, mk_act and msg_id.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class PushBean {

    @Expose
    public String mk_act;
    @Expose
    public String msg_id;

}
