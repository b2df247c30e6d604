// Stands in for the maker's preferences helper (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.tool;

import android.content.SharedPreferences;

/** Writes single values into the given preferences. */
public class SharedPrefer {

	public void setString(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void setInt(SharedPreferences sp, String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
