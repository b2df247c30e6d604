/*
 * Base response with stat and msg; Gson also fills these fields when it reads any subclass.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class DefaultBean {
	@Expose public String stat;
	@Expose public String msg;
}
