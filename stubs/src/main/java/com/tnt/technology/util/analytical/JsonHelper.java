// Stands in for the maker's JSON helper (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.analytical;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Parses JSON into beans with Gson, reading only the fields marked @Expose. */
public class JsonHelper {
	private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	/** Returns the parsed bean, or null when the text is empty or not JSON of that shape. */
	public static <T> T parseObject(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
