/*
 * DefaultBean response with one more String field, is_follow.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class FollowBean extends DefaultBean{
	@Expose public String is_follow;
}
