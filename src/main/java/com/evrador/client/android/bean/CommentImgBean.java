package com.evrador.client.android.bean;

/**
 * A picture picked for a comment or post: its local path.
 */
public class CommentImgBean {
	public String url;
	private boolean isadd;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIsadd(boolean isadd) {
		this.isadd = isadd;
	}
}
