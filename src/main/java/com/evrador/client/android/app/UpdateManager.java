/*
 * Shows an update prompt and, when the user accepts, downloads the package on a pool thread into
 * the external cache while a dialog shows progress. The main-thread handler carries progress
 * values and the final result back to the UI. There the dialog is dismissed, and the installer
 * starts only after a status 200 with the full length read.
 */
package com.evrador.client.android.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evrador.client.android.R;
import com.tnt.technology.util.download.NumberProgressBar;
import com.tnt.technology.util.http.SSLSocketFactoryEx;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.CustomDialog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** Offers a newer version of the app, downloads its package with a progress bar, then opens it once it is whole. */
public class UpdateManager {
	private final Context context;
	private final String url, ver, message;
	/**
	 * Bound to the main looper, so posts from the download thread run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String url, String ver, String message) {
		this.context = context;
		this.url = url;
		this.ver = ver;
		this.message = message;
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + ver).setMessage(message)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download() {
		View view = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
		final NumberProgressBar bar = (NumberProgressBar) view.findViewById(R.id.numberbar1);
		final Dialog dialog = CustomDialog.creatDialog(CustomDialog.CreateUpdateDialogWithCal(context, "正在下载", view));
		dialog.show();
		// The file name never changes, so each download overwrites the previous file.
		final File apk = new File(context.getExternalCacheDir(), "update.apk");
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					HttpResponse response = SSLSocketFactoryEx.getNewHttpClient().execute(new HttpGet(url));
					HttpEntity entity = response.getEntity();
					// A length of -1 means unknown; in that case progress stays at 0 and
					// completeness is not checked.
					long total = entity.getContentLength(), read = 0;
					InputStream in = entity.getContent();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; read += n) {
						out.write(buffer, 0, n);
						// read is only advanced after the loop body, so read + n is the count so
						// far; for example, a total of 20000 and a first chunk of 8192 gives 40.
						final int percent = total > 0 ? (int) ((read + n) * 100 / total) : 0;
						handler.post(new Runnable() {
							public void run() {
								bar.setProgress(percent);
							}
						});
					}
					out.close();
					in.close();
					// Any exception above leaves done false, so a failed or short download never
					// opens the installer.
					done = response.getStatusLine().getStatusCode() == 200 && (total < 0 || read == total);
				} catch (Exception e) {
				}
				final boolean ok = done;
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (ok) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// Needed because the context may not be an Activity.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(install);
						}
					}
				});
			}
		});
	}
}
