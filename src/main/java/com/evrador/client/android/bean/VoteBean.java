/*
 * Adds a single fid string to DefaultBean's fields.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class VoteBean extends DefaultBean {

    @Expose
    public String fid;
}
