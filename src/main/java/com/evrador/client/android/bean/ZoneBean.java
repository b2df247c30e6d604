/*
 * Minimal id/name string pair that Gson fills.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class ZoneBean {
    @Expose
    public String id;
    @Expose
    public String name;
}
