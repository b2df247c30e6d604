/*
 * Serializable record of id, mydate, title and user_id, all Strings and so serializable
 * themselves.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MemorialDayBean implements Serializable{
	@Expose public String id;
	@Expose public String mydate;
	@Expose public String title;
	@Expose public String user_id;
}
