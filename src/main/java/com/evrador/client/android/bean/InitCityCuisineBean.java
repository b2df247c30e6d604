/*
 * DefaultBean response bundling SID with CityBean, ZoneBean and CookBean lists plus city, password
 * and tel Strings.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class InitCityCuisineBean extends DefaultBean{
	@Expose public String SID;
	@Expose public List<CityBean> citylist;
	@Expose public List<ZoneBean> zonelist;
	@Expose public List<CookBean> cooklist;
	@Expose public String city;
	@Expose public String password;
	@Expose public String tel;
}
