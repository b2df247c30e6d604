/*
 * Minimal id-and-name pair, both Strings, annotated for Gson.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class CookBean {
	@Expose public String id;
	@Expose public String name;
}
