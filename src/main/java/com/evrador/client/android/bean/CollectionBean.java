/*
 * DefaultBean response carrying one extra field, fav_id, as a String.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

public class CollectionBean extends DefaultBean{
	@Expose public String fav_id;
}
