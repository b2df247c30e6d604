/*
 * Java serialization keeps only id, since DefaultBean itself is not Serializable.
 */
package com.evrador.client.android.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MemorialDayEditBean extends DefaultBean implements Serializable{
	@Expose public String id;
}
