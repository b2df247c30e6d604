/*
 * Holds CityBean entries plus the stat and msg fields inherited from DefaultBean.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CityListBean extends DefaultBean{
	@Expose public List<CityBean> list;
}
