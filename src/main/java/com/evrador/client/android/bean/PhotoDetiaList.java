/*
 * Serializable list entry of six Gson Strings plus a local isclose flag.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhotoDetiaList implements Serializable{
	@Expose public String pic_id;
	@Expose public String title;
	@Expose public String price;
	@Expose public String pic;
	@Expose public String description;
	@Expose public String pic_m;
	public boolean isclose=false;
	public boolean isIsclose() {
		return isclose;
	}
	public void setIsclose(boolean isclose) {
		this.isclose = isclose;
	}
	
}
