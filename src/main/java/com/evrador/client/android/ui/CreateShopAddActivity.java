/*
 * Drives a form for adding a shop: text fields, a district and a cuisine chosen from lists held by
 * the application, and one photo. The photo path runs through request codes. The bottom view
 * starts the camera (10) or the gallery (11), onActivityResult rotates the image into the file at
 * PhotoUrl and starts the crop (12), and the crop's return downsamples that file in place and
 * shows it. PhotoUrl, bitmap, zoonid and cookid are the shared state that submitListener checks
 * and send copies into a BuildShopBean for CreateShopPicUpload, whose reply comes back through
 * SendCallBackListener.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.BuildShopBean;
import com.evrador.client.android.bean.CookBean;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.ZoneBean;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.CreateShopPicUpload;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.BottomDialog;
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
import java.util.Map;

public class CreateShopAddActivity extends SwipeBackActivity {
	@InjectView(R.id.submit)
	Button submit;// 提交
	@InjectView(R.id.mobil)
	EditText mobil;// 经理手机号
	@InjectView(R.id.cook)
	TextView cook;// 菜系
	@InjectView(R.id.zoon)
	TextView zoon;// 行政区域
	@InjectView(R.id.khjl)
	EditText khjl;//客户经理
	@InjectView(R.id.address)
	EditText address;// 店铺地址
	@InjectView(R.id.pic)
	ImageView pic;// 商铺照片
	@InjectView(R.id.phone)
	EditText phone;// 商铺前台电话
	@InjectView(R.id.name)
	EditText name;// 商铺名称
	/**
	 * Both ids stay null until an item is picked in the matching dialog, and send copies them as
	 * they are.
	 */
	private String zoonid;
	private String cookid;

	private BottomView bottomDialog;
	private Button dialog_Cal_button;
	private SwipeBackLayout mSwipeBackLayout;
	private EvradorApplication evradorApplication;
	/**
	 * submitListener takes a non-null bitmap as proof that a photo was added; it is set by the
	 * rotation decode, so it is already non-null before the crop returns.
	 */
	private Bitmap bitmap = null;
	/**
	 * Labels shown by the dialogs, rebuilt on each opening in the same order as the map list, so a
	 * tapped index picks the matching id.
	 */
	private String[] mallZoneString = null;
	private String[] mallCookString = null;
	/**
	 * Path of the working image file. Each camera or gallery start sets a fresh path, the
	 * rotation, crop and getImage rewrite that file, and send uploads it; it stays empty until a
	 * photo flow starts.
	 */
	private String PhotoUrl = "";

	@OnClick(R.id.top_left)
	void backListener() {
		scrollToFinishActivity();
	}

	@OnClick(R.id.pic)
	void picListener() {
		creatBottomView();
	}

	@OnClick(R.id.zoon)
	void zoonListener() {
		showZone();
	}

	@OnClick(R.id.cook)
	void cookListener() {
		showCook();
	}

	@OnClick(R.id.submit)
	void submitListener() {
		// A rapid second tap only shows a notice and returns before any check runs.
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(CreateShopAddActivity.this);
			return;
		}
		// Checks run in this order and only the first failure is reported per tap; phone and khjl
		// are never checked, and mobil only for being empty.
		if (bitmap == null) {
			CustomToast.showMessage(CreateShopAddActivity.this, "请添加商铺照片",3000);
		} else if (address.getText().toString().equals("")) {
			CustomToast.showMessage(CreateShopAddActivity.this, "请填写商铺地址",3000);
			address.setFocusable(true);
			address.setFocusableInTouchMode(true);
		} else if (name.getText().toString().equals("")) {
			CustomToast.showMessage(CreateShopAddActivity.this, "请填写商铺名称",3000);
			name.setFocusable(true);
			name.setFocusableInTouchMode(true);
		} else if (mobil.getText().toString().equals("")) {
			CustomToast.showMessage(CreateShopAddActivity.this, "客户经理手机号不正确，请重新填写！",3000);
			mobil.setText("");
			mobil.setFocusable(true);
			mobil.setFocusableInTouchMode(true);
		} else {
			send();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_shop_add_activity);
		// Injection needs the layout set first, and must come before initView and any listener
		// that reads the fields.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		// The application object supplies CityCode, zonelist and cooklist, which send and the
		// dialogs read later.
		evradorApplication = (EvradorApplication) getApplication();
	}

	private void send() {
		String url = "http://www.shopapp.example/Amobile/UserBuild/buildShop";
		///// 将文本参数和文件名一起放入Bean中
		BuildShopBean bean = new BuildShopBean();
		bean.shop_name = name.getText().toString();
		bean.shop_address = address.getText().toString();
		bean.shop_tel = phone.getText().toString();
		bean.true_name = khjl.getText().toString();
		bean.zone_id = zoonid;
		bean.cook_style_id = cookid;
		// The city is not chosen on this page; it comes from the application.
		bean.city_id = evradorApplication.CityCode;
		bean.manage_tel = mobil.getText().toString();
		//////// 启动上传任务
		CreateShopPicUpload cspu = new CreateShopPicUpload(url, this.PhotoUrl,
				CreateShopAddActivity.this,new SendCallBackListener(), bean);
		// The upload runs with the current PhotoUrl and the bean, and its reply reaches
		// SendCallBackListener.Back.
		cspu.execute("");
	}

	/**
	 * 获取行政区域
	 */
	private void showZone() {
		// Each ZoneBean becomes an id/name map in list order, so the list indexes match the label
		// indexes built below.
		List<Map> list = new ArrayList<Map>();
		for (ZoneBean bean : evradorApplication.zonelist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", bean.id);
			paramsList.put("name", bean.name);
			list.add(paramsList);
		}
		final ArrayList<Map> mallZoneList = (ArrayList<Map>) list;
		AlertDialog.Builder builder = new AlertDialog.Builder(CreateShopAddActivity.this);
		builder.setTitle("选择行政区域");
		mallZoneString = null;
		mallZoneString = new String[] {};
		// With an empty zonelist no items are set, and the dialog shows only its title and cancel
		// button.
		if ((mallZoneList != null) && (mallZoneList.size() > 0)) {
			int i = 0;
			while (i < mallZoneList.size()) {
				String mallZoneName = (String) mallZoneList.get(i).get("name");

				// arrayInsert allocates a new array for every label, so n zones cost n copies,
				// each one longer than the last.
				mallZoneString = arrayInsert(mallZoneString, mallZoneName);
				i++;
			}
			builder.setItems(mallZoneString, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
							String mallZoneName = mallZoneString[which];
							zoon.setText(mallZoneName);
							// which indexes both the labels and the maps; this holds because both
							// were filled in the same loop order.
							zoonid = (String) mallZoneList.get(which).get("id");
						}
					});
		}
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 获取菜系列表对话框
	 */
	private void showCook() {
		// Built the same way as in showZone, over cooklist; an empty list again leaves only the
		// title and the cancel button.
		ArrayList<Map> list = new ArrayList<Map>();
		for (CookBean bean : evradorApplication.cooklist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", bean.id);
			paramsList.put("name", bean.name);
			list.add(paramsList);
		}
		final ArrayList<Map> mallCookList = list;
		AlertDialog.Builder builder = new AlertDialog.Builder(CreateShopAddActivity.this);
		builder.setTitle("菜系");
		mallCookString = null;
		mallCookString = new String[] {};
		if ((mallCookList != null) && (mallCookList.size() > 0)) {
			int i = 0;
			while (i < mallCookList.size()) {
				String mallCookName = (String) mallCookList.get(i).get("name");
				mallCookString = arrayInsert(mallCookString, mallCookName);
				i++;
			}
			builder.setItems(mallCookString, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							String mallCookName = mallCookString[which];
							cook.setText(mallCookName);
							cookid = (String) mallCookList.get(which).get("id");
						}
					});
		}
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Returns a copy one element longer with str at the end and leaves the input unchanged; for
	 * ["a"] and "b" it returns ["a", "b"].
	 */
	private String[] arrayInsert(String[] array, String str) {
		int len = array.length;
		String[] tmp = new String[len + 1];
		System.arraycopy(array, 0, tmp, 0, len);
		tmp[len] = str;
		return tmp;
	}

	/**
	 * 创建自定义底部view
	 */
	public void creatBottomView() {
		// 弹出底部view
		bottomDialog = BottomDialog.show(this, R.layout.bottom_set_view, true);
		// The camera button leaves the bottom view open, and getImage dismisses it once the
		// cropped photo is shown; the album and cancel buttons dismiss it at once.
		Button photograph = (Button) bottomDialog.getView().findViewById(R.id.photograph);
		photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建File对象，用于存储拍照后的图片
				Date date = new Date();
				String dateString = String.valueOf(date.getTime());
				// The millisecond timestamp makes each shot a new file, with a path ending in
				// <millis>shop.png.
				PhotoUrl =Constant.SDCARD_ROOT_PATH + "/evrador_data/photos/"+ dateString + "shop.png";
				// 启动系统相机
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The output file is requested only with an SD card over the free-space threshold;
				// otherwise the camera starts without EXTRA_OUTPUT, and the code 10 branch handles
				// that case separately.
				if (UtilTool.isHasSdcard() && UtilTool.getSDFreeSize() > 100) {
					String tempPath = Constant.SDCARD_ROOT_PATH + "/evrador_data/photos/";
					UtilTool.isFileExist(tempPath);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(PhotoUrl)));
				}
				// Code 10 selects the camera branch in onActivityResult.
				startActivityForResult(cameraIntent, 10);
			}
		});
		// === 从相册选取 ===
		Button album = (Button) bottomDialog.getView().findViewById(R.id.album);

		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Code 11 selects the gallery branch.
				startActivityForResult(picture, 11);
				bottomDialog.dismissBottomView();
			}
		});
		// === 取消 ===
		dialog_Cal_button = (Button) bottomDialog.getView().findViewById(R.id.cal_button);
		dialog_Cal_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismissBottomView();
			}
		});
	}

	/**
	 * Flow: rotate into PhotoUrl (a copy for a gallery pick), crop back into it, then downscale and
	 * show it. Any non-OK result, cancel included, shows the failure toast. OutOfMemoryError from
	 * decoding is caught here, and super runs in every case.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try {
			if (resultCode == RESULT_OK) {
				// 拍照
				if (requestCode == 10)
				{
					// With an SD card and enough space, the camera wrote to PhotoUrl, which is
					// rotated in place and then cropped. Without a card, the path comes from the
					// media store row for the returned Uri.
					if (UtilTool.isHasSdcard()) {
						if (UtilTool.getSDFreeSize() > 100) {
							int degree = UtilTool.readPictureDegree(this.PhotoUrl);
							RotationImage(this.PhotoUrl, degree);
							File outputfile = new File(this.PhotoUrl);
							startActionCrop(Uri.fromFile(outputfile));
						}
						else {
							CustomToast.showMessage(this, "您的SDCard空间不足",4000);
						}
					}
					else if (data != null) {
						if (data.hasExtra("data") && data.getData() != null) {
							Uri uri = data.getData();
							String[] filePathColumns = { MediaStore.Images.Media.DATA };
							Cursor c = getContentResolver().query(uri,filePathColumns, null, null, null);
							c.moveToFirst();
							int columnIndex = c.getColumnIndex(filePathColumns[0]);
							// PhotoUrl now names the returned image itself, so the rotation below
							// overwrites that file.
							this.PhotoUrl = c.getString(columnIndex);
							c.close();
							int degree = UtilTool.readPictureDegree(this.PhotoUrl);
							RotationImage(this.PhotoUrl, degree);
							File outputfile = new File(this.PhotoUrl);
							startActionCrop(Uri.fromFile(outputfile));
						}
					}
					else {
						CustomToast.showMessage(this, "无法获取照片的存储路径,请检查是否插好SDCard",4000);
					}
				}
				// 相册
				else if (requestCode == 11) {
					// 从相册返回的数据
					if (data != null) {
						// 得到图片的全路径
						Uri uri = data.getData();
						String path = UtilTool.getImagePath(this, uri);
						// A fresh PhotoUrl is made only after the picked path resolves, so a null
						// path leaves the previous one in place.
						if (path != null) {
							// The picked file stays as it is: the rotation writes a copy at PhotoUrl,
							// which the crop and getImage then rewrite.
							this.PhotoUrl = Constant.SDCARD_ROOT_PATH + "/evrador_data/photos/" + new Date().getTime() + "shop.png";
							UtilTool.isFileExist(Constant.SDCARD_ROOT_PATH + "/evrador_data/photos/");
							int degree = UtilTool.readPictureDegree(path);
							RotationImage(path, degree);
							File outputfile = new File(this.PhotoUrl);
							startActionCrop(Uri.fromFile(outputfile));
						}
						else {
							CustomToast.showMessage(this, "无法获取照片",4000);
						}
					}
					else {
						CustomToast.showMessage(this, "无法获取照片",4000);
					}
				}
				// 裁剪返回
				else if (requestCode == 12) {
					// The crop wrote back into PhotoUrl, and getImage then downsamples and
					// rewrites that same file.
					int degree = UtilTool.readPictureDegree(this.PhotoUrl);
					getImage(this.PhotoUrl, degree);
				}
			}
			else {
				CustomToast.showMessage(this, "失败！",4000);
			}
		}catch (java.lang.OutOfMemoryError er) {
			CustomToast.showMessage(this, "内存不足，无法获取图片！",4000);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁切
	 * 
	 * @param data
	 */
	private void startActionCrop(Uri data) {
		// The output is the source Uri, so the cropped image replaces its input file. 660:495
		// is 4:3, and the result is 660x495 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("output", data);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 660);
		intent.putExtra("aspectY", 495);
		intent.putExtra("outputX", 660);
		intent.putExtra("outputY", 495);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		// Code 12 routes the crop's return to the getImage step.
		startActivityForResult(intent, 12);
	}

	/**
	 * 旋转图片并保存到PhotoUrl
	 * 
	 * @param imagePath
	 *            照片路径
	 * @param degree
	 *            照片转向角度
	 */
	private void RotationImage(String imagePath, int degree) {
		// The first decode only fills outWidth/outHeight and returns null. The second decodes at
		// full size (sample 1). PhotoUrl is written as JPEG at quality 100 whatever its
		// extension.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, opts);
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, opts);
		if (degree != 0) {
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}
		try {
			// The output path is PhotoUrl, not imagePath. For the camera they are the same file,
			// which gets replaced; for a gallery pick PhotoUrl is the new copy.
			FileOutputStream out = new FileOutputStream(new File(this.PhotoUrl));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按采样率加载图片，旋转后保存并显示
	 * 
	 * @param imagePath
	 *            照片路径
	 * @param degree
	 *            照片转向角度
	 */
	private void getImage(String imagePath, int degree) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 只读边,不读内容
		bitmap = BitmapFactory.decodeFile(imagePath, opts);
		// Targets about 400x400. With the 660x495 crop, widthRatio is round(1.65)=2 and
		// heightRatio is round(1.2375)=1, so the sample is 2 and the width decodes to 330.
		opts.inSampleSize = calculateInSampleSize(opts, 400, 400);
		opts.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, opts);
		if (degree != 0) {
			// 旋转照片角度
			bitmap = UtilTool.rotaingImageView(degree, bitmap);
		}
		try {
			// Unlike RotationImage, this writes back to imagePath, so the uploaded file is the
			// downsampled one.
			FileOutputStream out = new FileOutputStream(new File(imagePath));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		pic.setImageBitmap(bitmap);
		// Closes the bottom view that the camera button left open; on the other paths it was
		// already dismissed.
		bottomDialog.dismissBottomView();
	}

	/**
	 * Returns the larger of the rounded width and height ratios, or 1 when both sides fit. For
	 * 1600x1200 against 400x400 the ratios are 4 and 3, giving 4. Because of rounding, a 590-wide
	 * image within 400 height still gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的宽度
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽度和目标宽度的比率
			int widthRatio = Math.round((float) width / (float) reqWidth);
			int heightRatio = Math.round((float) height / (float) reqHeight);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is the back key, which starts the swipe-out finish; returning false for every key,
		// back included, leaves the event unconsumed.
		if (keyCode == 4) {
			scrollToFinishActivity();
		}
		return false;
	}

	/**
	 * Parses the upload reply into a DefaultBean and shows its msg whenever parsing yields a bean.
	 * Only stat "0" broadcasts the shop-created action and closes the page with the exit
	 * animation, and a null bean shows nothing.
	 */
	private class SendCallBackListener implements CreateShopPicUpload.PicCallBackListener {
		@Override
		public void Back(String result) {
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {
				CustomToast.showMessage(CreateShopAddActivity.this, bean.msg,3000);
				if (bean.stat.equals("0")) {
					sendBroadcast(new Intent("com.evrador.client.android.create.shop.action"));
					finish();
					new AminActivity(CreateShopAddActivity.this).ExitActivity();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics agent records the span while this page is
		// visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
