/*
 * One video entry with ID, title, path, picture, size and upload time as strings; VideoListBean
 * holds a list of these.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class VideoBean {

    @Expose
    public String video_id;
    @Expose
    public String title;
    @Expose
    public String video_path;
    @Expose
    public String video_pic;
    @Expose
    public String video_size;
    @Expose
    public String upload_time;
}
