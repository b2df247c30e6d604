/*
 * DefaultBean response carrying a list of LiveVideoBean entries.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class LiveVideoListBean extends DefaultBean{
	@Expose public List<LiveVideoBean> list;
}
