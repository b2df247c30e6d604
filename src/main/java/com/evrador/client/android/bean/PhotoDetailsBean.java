/*
 * Paged PhotoDetiaList list with its own stat and msg, not inherited from DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PhotoDetailsBean {
	@Expose public String stat;
	@Expose public String msg;
	@Expose public String onepage;
	@Expose public String page;
	@Expose public String count;
	@Expose public List<PhotoDetiaList> list;
	
}
