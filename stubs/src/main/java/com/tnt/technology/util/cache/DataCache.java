// Stands in for the maker's file cache (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Keeps text in files under the app's cache directory. */
public class DataCache {

	/** The path of the cache file with that name. */
	public static String getCacheDir(Context context, String name) {
		return new File(context.getCacheDir(), name).getPath();
	}

	/** Writes the content to the file, replacing what was there. */
	public void create(String path, String content) {
		try {
			Files.write(new File(path).toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's content, or "" when it cannot be read. */
	public String readFileByChars(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}
}
