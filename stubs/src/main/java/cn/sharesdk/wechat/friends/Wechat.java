// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.wechat.friends;

/** The Wechat platform's name. */
public class Wechat {

	public static final String NAME = "Wechat";
}
