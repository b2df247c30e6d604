package com.evrador.client.android.bean;

/**
 * A picture: its media-store id and its path or url.
 */
public class ImageBean {
	public int id;
	public String url;

	public void setId(int id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
