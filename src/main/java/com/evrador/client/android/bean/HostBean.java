/*
 * DefaultBean response whose extra data field is a plain String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class HostBean extends DefaultBean{
	@Expose public String data;
}
