/*
 * Adds a count string and a list of VideoBean entries to DefaultBean's fields.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class VideoListBean extends DefaultBean {

    @Expose
    public String count;
    @Expose
    public List<VideoBean> list;
}
