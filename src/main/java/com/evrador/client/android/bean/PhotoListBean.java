package com.evrador.client.android.bean;

/**
 * One album of a shop: cover picture, picture count and type ("roompic", "foodpic" or "userpic").
 */
public class PhotoListBean {
	private String pic;
	private String pic_num;
	private String type;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic_num() {
		return pic_num;
	}

	public void setPic_num(String pic_num) {
		this.pic_num = pic_num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
