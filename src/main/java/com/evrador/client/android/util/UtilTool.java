package com.evrador.client.android.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Storage, photo and smiley helpers. */
public class UtilTool {

	public static boolean isHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free space of the external storage, in MB. */
	public static long getSDFreeSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
	}

	/** Creates the folder when it is missing. */
	public static void isFileExist(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/** The file path of a picked image; null when the provider gives no cursor or no path. */
	public static String getImagePath(Context context, Uri uri) {
		String[] filePathColumns = { MediaStore.Images.Media.DATA };
		Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
		String path = null;
		if (c != null) {
			if (c.moveToFirst() && c.getColumnIndex(filePathColumns[0]) >= 0) {
				path = c.getString(c.getColumnIndex(filePathColumns[0]));
			}
			c.close();
		}
		return path;
	}

	/** The rotation in degrees that the photo's EXIF orientation asks for; 0 when it has none. */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Draws the view into a PNG named name.png in the app's photo folder; returns its path, or null. */
	public static String saveBitmap(View view, String name) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		String dir = Constant.SDCARD_ROOT_PATH + Constant.SAVE_PATH_IN_SDCARD;
		isFileExist(dir);
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	/** The smiley text with the picture Smileys.sIconIds[index] drawn over it. */
	public static CharSequence txtToImg(int index, String text, Context context) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ImageSpan(context, Smileys.sIconIds[index]), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
}
