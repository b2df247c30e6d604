// Stand-in for ShareSDK (cn.sharesdk), a sharing service: a share is recorded and reported complete.
package cn.sharesdk.wechat.moments;

/** The WechatMoments platform's name. */
public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
