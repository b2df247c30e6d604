/*
 * Screen for writing a shop comment made of text with smiley images, a star score and photos.
 * Photos come from the camera result in onActivityResult, which getImage shrinks, rotates and
 * rewrites before addImgList appends it. They also come from a photos broadcast, which
 * CommentReciver appends directly; the album button opens PhotoMultipleChoiceActivity. Both routes
 * rebuild the grid adapter and swap the placeholder for the photo layout. sendListener rejects an
 * empty comment and fast repeated clicks, then Send hands the list, shop id, text and score to
 * PhotoImgUploadFile, whose callback closes the screen on status "0".
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.CommentImgAdapter;
import com.evrador.client.android.bean.CommentImgBean;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.ShopDetailBean;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.PhotoImgUploadFile;
import com.evrador.client.android.util.Smileys;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.evrador.client.android.view.CustomGridView;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 评论
 * 
 */
public class CommentActivity extends SwipeBackActivity {

	/**
	 * These fields are filled by CommentActivity$$ViewInjector when ButterKnife.inject runs in
	 * onCreate, and they are null before that.
	 */
	@InjectView(R.id.photo_lay) LinearLayout photo_lay;
	@InjectView(R.id.comment_con) EditText comment_con;
	@InjectView(R.id.imggrid) CustomGridView imggrid;
	@InjectView(R.id.no_photo_lay) LinearLayout no_photo_lay;
	@InjectView(R.id.num) TextView num;
	@InjectView(R.id.room_ratingbar) RatingBar room_ratingbar;
	@InjectView(R.id.gv_emotion) GridView gv_emotion;

	/**
	 * Set by creatBottomView. getImage dismisses it after adding a photo, so it is expected to be
	 * set before a camera result arrives.
	 */
	private BottomView bottomDialog;
	private Dialog dialog;
	private Button dialog_Cal_button;
	private SwipeBackLayout mSwipeBackLayout;
	private ShopDetailBean shopbean;
	/**
	 * Stays null until the first photo arrives, which is why the adders and sendListener test for
	 * null first.
	 */
	private List<CommentImgBean> comImgList = null;
	/**
	 * Holds the path of the photo currently being handled. It is set before the camera starts so
	 * that onActivityResult can find the saved file.
	 */
	private String PhotoUrl = "";
	private Bitmap bitmap;
	private CommentImgAdapter gridadapter;
	private CommentReciver creciver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before ButterKnife.inject, because the injector looks the views
		// up in this layout, and initView then uses the injected fields.
		setContentView(R.layout.comment);
		ButterKnife.inject(this);
		initView();
		initgridview();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		room_ratingbar.setOnRatingBarChangeListener(new StarBarChangeListener());
		// The ShopBean extra supplies the shop_id that Send uploads with.
		shopbean = (ShopDetailBean) getIntent().getSerializableExtra("ShopBean");
		no_photo_lay.setVisibility(View.VISIBLE);
		photo_lay.setVisibility(View.GONE);
		creciver = new CommentReciver();
		IntentFilter filter = new IntentFilter();
		// Must match the action checked in CommentReciver.onReceive.
		filter.addAction("com.evrador.client.android.select.photos.action");
		registerReceiver(creciver, filter);
	}

	private void initgridview() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Each smiley icon becomes one map. Only "ItemImage" is bound to the item layout, so
		// "ItemText" is never displayed.
		for (int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);
			map.put("ItemText", "NO." + String.valueOf(i));
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.item_gridview_emotion, new String[] { "ItemImage" }, new int[] { R.id.blog_sendmsg_emotion });
		gv_emotion.setAdapter(saImageItems);
		gv_emotion.setOnItemClickListener(new ItemClickListener());
	}
	
	@OnClick(R.id.back)
	void backListener() {
		scrollToFinishActivity();
	}
	
	@OnClick(R.id.no_photo_lay)
	void PhotographListener() {
		creatBottomView();
	}
	
	@OnClick(R.id.biaoqing)
	void bgListener() {
		// Toggles the smiley grid. When the grid is shown, the soft keyboard of comment_con's
		// window is hidden.
		if (gv_emotion.getVisibility() == View.VISIBLE) {
			gv_emotion.setVisibility(View.GONE);
		} else {
			gv_emotion.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(CommentActivity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(comment_con.getWindowToken(), 0);
		}
	}

	/**
	 * 照片获取方式框架
	 */
	public void creatBottomView() {
		// Shows the bottom sheet with three buttons: camera, album and cancel.
		bottomDialog = BottomDialog.show(this, R.layout.bottom_set_view, true);
		Button photographButton = (Button) bottomDialog.getView().findViewById(R.id.photograph);
		photographButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A target file is set only when an SD card is present and UtilTool reports more
				// than 100 free. Otherwise the camera starts without EXTRA_OUTPUT and returns only
				// the small bitmap in the "data" extra.
				if (UtilTool.isHasSdcard() && (UtilTool.getSDFreeSize() > 100)) {
					// The file name is a millisecond timestamp followed by "comment.png", so
					// successive photos do not overwrite each other.
					PhotoUrl = Constant.SDCARD_ROOT_PATH + "/evrador_data/photos/" + new Date().getTime() + "comment.png";
					UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH + "/evrador_data/photos/");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PhotoUrl)));
				}
				// Request code 10 selects the camera branch of onActivityResult.
				startActivityForResult(intent, 10);
			}
		});
		Button albumButton = (Button) bottomDialog.getView().findViewById(R.id.album);
		albumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommentActivity.this, PhotoMultipleChoiceActivity.class);
				// The picker receives the number of free slots out of nine. With three photos
				// already listed it gets 6.
				if (comImgList == null) {
					intent.putExtra("overnum", 9);
				} else {
					intent.putExtra("overnum", 9 - comImgList.size());
				}
				startActivity(intent);
				new AminActivity(CommentActivity.this).EnderOutNullActivity();
				bottomDialog.dismissBottomView();
			}
		});
		dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal_button);
		dialog_Cal_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomDialog.dismissBottomView();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Any result other than RESULT_OK, including a cancel, shows the failure toast.
			if (resultCode == RESULT_OK) {

				if (requestCode == 10) {
					// Repeats the launch-time check. When it passes, the photo is read from the
					// PhotoUrl file, and readPictureDegree supplies its rotation.
					if (UtilTool.isHasSdcard()) {
						if (UtilTool.getSDFreeSize() > 100) {

							int degree = UtilTool.readPictureDegree(PhotoUrl);
							getImage(PhotoUrl, degree);
						} else {
							CustomToast.showMessage(this, "您的SDCard空间不足", 4000);
						}
					} else {
						// Without an SD card the result intent is used. If it has no Uri, the
						// thumbnail bitmap is saved into the cache dir and processed with rotation
						// 0.
						if (data != null) {
							if (data.hasExtra("data")) {
								Uri selectedImage = data.getData();

								if (selectedImage == null) {
									PhotoUrl = new File(getCacheDir(), new Date().getTime() + "comment.png").getPath();
									try {
										FileOutputStream out = new FileOutputStream(PhotoUrl);
										((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
										out.close();
										getImage(PhotoUrl, 0);
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
								// Otherwise the Uri is resolved to a file path through the
								// MediaStore DATA column.
								String[] filePathColumns = { MediaStore.Images.Media.DATA };
								Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
								c.moveToFirst();
								int columnIndex = c.getColumnIndex(filePathColumns[0]);
								PhotoUrl = c.getString(columnIndex);
								c.close();
								int degree = UtilTool.readPictureDegree(PhotoUrl);
								getImage(PhotoUrl, degree);
								}
							}
						} else {
							CustomToast.showMessage(this, "无法获取照片的存储路径,请检查是否插好SDCard", 4000);
						}
					}

				} else if (requestCode == 11) {
					if (data != null) {

						Uri selectedImage = data.getData();

						String path = UtilTool.getImagePath(this, selectedImage);
						if (path != null) {
							PhotoUrl = path;
							int degree = UtilTool.readPictureDegree(PhotoUrl);
							getImage(PhotoUrl, degree);
						} else {
							CustomToast.showMessage(this, "无法获取照片", 4000);
						}
					} else {
						CustomToast.showMessage(this, "无法获取照片", 4000);
					}
				}

			} else {
				CustomToast.showMessage(this, "失败！", 4000);
			}
		} catch (OutOfMemoryError e) {
			CustomToast.showMessage(this, "内存不足，无法获取图片！", 4000);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Two-pass decode: the first pass reads only the bounds, and the second decodes at the sample
	 * size aimed at 400x400. Then the bitmap is rotated if needed, and the original file is
	 * overwritten with the smaller PNG. Every caller passes PhotoUrl, so the entry added matches
	 * the rewritten file.
	 */
	private void getImage(String imagePath, int degree) {
		// 获取这个图片的宽和高
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 设置成了true,不占用内存，只获取bitmap宽高
		bitmap = BitmapFactory.decodeFile(imagePath, options); // 此时返回的bitmap为null
		// 缩放比例
		options.inSampleSize = calculateInSampleSize(options, 400, 400);

		// 计算好缩放比例后，设置成false,再次解析图片
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);

		if (degree != 0) {
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}

		try {
			FileOutputStream out = new FileOutputStream(new File(imagePath));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		addImgList(PhotoUrl, false);
		bottomDialog.dismissBottomView();
	}

	/**
	 * A new adapter is built over the whole list on each add, so the grid always shows the full
	 * list.
	 */
	private void addImgList(String url, boolean isadd) {

		if (comImgList == null) {
			comImgList = new ArrayList<CommentImgBean>();
		}
		CommentImgBean bean = new CommentImgBean();
		bean.setUrl(url);
		bean.setIsadd(isadd);
		comImgList.add(bean);
		gridadapter = new CommentImgAdapter(CommentActivity.this, comImgList);
		imggrid.setAdapter(gridadapter);
		no_photo_lay.setVisibility(View.GONE);
		photo_lay.setVisibility(View.VISIBLE);
	}

	// 计算图片的缩放比，用于高效显示图片
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * Rebuilds the list without every entry whose url equals url, so duplicates all go and order
	 * is kept.
	 */
	public void RemoveURL(String url) {
		List<CommentImgBean> temp = new ArrayList<CommentImgBean>();
		for (CommentImgBean bean : comImgList) {
			if (!bean.url.equals(url)) {
				temp.add(bean);
			}
		}
		comImgList = temp;
	}
	
	@OnClick(R.id.send)
	void sendListener() {
		// The comment counts as empty only when there are no photos, the text is empty and the
		// score text is "0". Any one of these is enough to send.
		if ((comImgList == null || comImgList.size() == 0) && comment_con.getText().toString().equals("") && num.getText().toString().equals("0")) {
			CustomToast.showMessage(this, "亲,还没有留下您的任何痕迹哦!", 3000);
		} else {
			if (PreventContinuousClick.isFastDoubleClick()) {
				Utils.quickClick(this);
			} else {
				Send();
			}
		}
	}

	private void Send() {
		dialog = LoadDialog.createProgressDialog(this, "评论中...");
		// The photo list, shop id, comment text and score text are handed to the upload task, and
		// PhotoImgCallBack receives its result.
		PhotoImgUploadFile upimg = new PhotoImgUploadFile("http://ajson.example/v1/User/addShopcomm", comImgList, this, new PhotoImgCallBack(), shopbean.shop_id, comment_con.getText().toString(),
				num.getText().toString());
		upimg.execute("");
	}

	private class PhotoImgCallBack implements PhotoImgUploadFile.PhotoImgCallBackListener {

		@Override
		public void Back(String result) {
			// The progress dialog is closed before the result is checked, so it closes on success
			// and on every failure path.
			LoadDialog.dissmis(dialog);
			if (result != null) {
				DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
				if (bean != null) {
					// Status "0" finishes the screen, broadcasts the comment-added action and
					// shows a success toast. Any other status shows the server's msg, which
					// String.valueOf turns into "null" if it is absent. An unparseable result
					// shows nothing.
					if (bean.stat.equals("0")) {
						scrollToFinishActivity();
						sendBroadcast(new Intent("com.evrador.client.android.comment.add.action"));
						CustomToast.showMessage(CommentActivity.this, "评论成功！", 3000);
					} else {
						CustomToast.showMessage(CommentActivity.this, new StringBuilder(String.valueOf(bean.msg)).toString(), 3000);
					}
				}

			} else {
				CustomToast.showMessage(CommentActivity.this, R.string.result_error, 3000);
			}

		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initView.
		unregisterReceiver(creciver);
		super.onDestroy();
	}

	private class CommentReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.evrador.client.android.select.photos.action")) {
				List<String> list = intent.getStringArrayListExtra("photosselect");
				// Every path becomes a non-add entry. No limit is checked here; the count of nine
				// is only passed to the picker.
				if (list != null && list.size() > 0) {
					if (comImgList == null) {
						comImgList = new ArrayList<CommentImgBean>();
					}
					for (String string : list) {
						CommentImgBean bean = new CommentImgBean();
						bean.setUrl(string);
						bean.setIsadd(false);
						comImgList.add(bean);
					}
					gridadapter = new CommentImgAdapter(CommentActivity.this, comImgList);
					imggrid.setAdapter(gridadapter);
					no_photo_lay.setVisibility(View.GONE);
					photo_lay.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes both Smileys.sIconIds and the name array, so both must have the
			// same order and at least as many entries.
			String[] name = getResources().getStringArray(R.array.default_smiley_name);
			int index = comment_con.getSelectionStart();
			// Inserts the smiley at the cursor start and leaves any selected text in place.
			comment_con.getText().insert(index, UtilTool.txtToImg(position, name[position], CommentActivity.this));
		}

	}

	private class StarBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

			// The score is twice the star rating, truncated. For example, 3.5 stars shows "7".
			num.setText(new StringBuilder(String.valueOf((int) (rating * 2))).toString());
		}

	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called. Back runs the swipe-out finish, and every key is
		// reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	}
	
	/**
	 * 友盟
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
