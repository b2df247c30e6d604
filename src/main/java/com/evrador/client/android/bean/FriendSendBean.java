/*
 * DefaultBean response that adds a single String field, msg_id.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FriendSendBean extends DefaultBean {
	@Expose public String msg_id;
}
