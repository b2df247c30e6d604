/*
 * DefaultBean response adding id and score, both Strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class MyFoodCommentBean extends DefaultBean{
	@Expose public String id;
	@Expose public String score;
}
