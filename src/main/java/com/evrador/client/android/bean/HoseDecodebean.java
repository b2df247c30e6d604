/*
 * Gson-annotated record with three String fields: host, account and pwd.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class HoseDecodebean {
	@Expose public String host;
	@Expose public String account;
	@Expose public String pwd;
}
