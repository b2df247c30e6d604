/*
 * Gson holder for one response with stat and msg, three picture fields, and a matching _num count
 * for each picture kept as a string.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class PhotoMainBean {

    @Expose
    public String stat;
    @Expose
    public String msg;
    @Expose
    public String foodpic;
    @Expose
    public String roompic;
    @Expose
    public String userpic;
    @Expose
    public String foodpic_num;
    @Expose
    public String roompic_num;
    @Expose
    public String userpic_num;
}
