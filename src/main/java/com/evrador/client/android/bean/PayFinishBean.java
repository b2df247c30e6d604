/*
 * DefaultBean response adding result, log_id and order_no as Strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class PayFinishBean extends DefaultBean{
	@Expose public String result;
	@Expose public String log_id;
	@Expose public String order_no;
}
