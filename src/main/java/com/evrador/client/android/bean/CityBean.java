/*
 * One city entry of id, name, description and code, all kept as Strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class CityBean {
	@Expose public String id;
	@Expose public String name;
	@Expose public String description;
	@Expose public String code;
}
