/*
 * A swipe-to-dismiss form for correcting a shop's details. initView prefills name, zone, cuisine,
 * address and phone from intent extras. The zone and cook rows open pick lists built from the
 * application's zonelist and cooklist, and a chosen name overwrites the matching text view. Send
 * reads every field, the shop id and the free-text other field, and passes them to
 * ErrorCorrection.MessageError. The back view, the back key and send all close the screen through
 * scrollToFinishActivity.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CookBean;
import com.evrador.client.android.bean.ZoneBean;
import com.evrador.client.android.util.ErrorCorrection;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorMessageActivity extends SwipeBackActivity {

	private SwipeBackLayout mSwipeBackLayout;

	private EvradorApplication evradorApplication;

	/**
	 * Copied from intent extras in initView. Only shopid is read after the prefill, as the id
	 * passed on send.
	 */
	private String shopid;
	private String shopname;
	private String shopcook;
	private String shopzone;
	private String shopaddress;
	private String shopphone;

	@InjectView(R.id.cook_lay)
	LinearLayout cook_lay;

	@OnClick(R.id.cook_lay)
	void cookListener() {
		showCook();
	}

	@InjectView(R.id.zone_lay)
	LinearLayout zone_lay;

	@OnClick(R.id.zone_lay)
	void zoneListener() {
		showZone();
	}

	@InjectView(R.id.cook)
	TextView cook;

	@InjectView(R.id.zone)
	TextView zone;

	@InjectView(R.id.other)
	EditText other;

	@InjectView(R.id.back)
	LinearLayout back;

	@OnClick(R.id.back)
	void backListener() {
		scrollToFinishActivity();
	}

	@InjectView(R.id.name)
	TextView name;

	@InjectView(R.id.address)
	EditText address;

	@InjectView(R.id.phone)
	EditText phone;

	@InjectView(R.id.send)
	TextView send;

	@OnClick(R.id.send)
	void sendListener() {
		// Arguments go in the order name, address, zone, cook, phone, shop id, other. Zone and
		// cook are read from the text views, so a pick from either dialog replaces the prefilled
		// value.
		ErrorCorrection ec = new ErrorCorrection();
		ec.MessageError(ErrorMessageActivity.this, name.getText().toString(),
				address.getText().toString(), zone.getText().toString(), cook
						.getText().toString(), phone.getText().toString(),
				shopid, other.getText().toString());
		scrollToFinishActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, and injection must come before
		// initView, because initView writes into the injected views.
		setContentView(R.layout.error_message);
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(1);
		// showZone and showCook read zonelist and cooklist from this application object.
		evradorApplication = (EvradorApplication) getApplication();
		shopid = getIntent().getStringExtra("shopid");
		shopcook = getIntent().getStringExtra("shopcook");
		shopaddress = getIntent().getStringExtra("shopaddress");
		shopzone = getIntent().getStringExtra("shopzone");
		shopphone = getIntent().getStringExtra("shopphone");
		shopname = getIntent().getStringExtra("shopname");
		name.setText(shopname);
		zone.setText(shopzone);
		cook.setText(shopcook);
		address.setText(shopaddress);
		phone.setText(shopphone);
	}

	/**
	 * These are fields so the item listeners can look up the tapped name by index after the dialog
	 * is built. Each show call rebuilds its array.
	 */
	private String[] mallZoneString = null;
	private String[] mallCookString = null;

	private void showZone() {
		// Each zone becomes an id/name map, but only the name is used below.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (ZoneBean bean : evradorApplication.zonelist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", bean.id);
			paramsList.put("name", bean.name);
			list.add(paramsList);
		}
		ArrayList<Map<String, String>> mallZoneList = (ArrayList<Map<String, String>>) list;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("商圈");
		mallZoneString = null;

		mallZoneString = new String[0];
		// With no zones the dialog still opens, showing only the title and the cancel button.
		if (mallZoneList != null && mallZoneList.size() > 0) {
			for (int i = 0; i < mallZoneList.size(); i++) {
				String mallZoneName = mallZoneList.get(i).get("name");
				mallZoneString = arrayInsert(mallZoneString, mallZoneName);
			}

			builder.setItems(mallZoneString,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String mallZoneName = mallZoneString[which];
							zone.setText(mallZoneName);
						}
					});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Returns a new array one slot longer with str at the end and leaves arr unchanged; ["A"] plus
	 * "B" gives ["A", "B"]. Building n names this way copies n(n-1)/2 elements in total.
	 */
	private static String[] arrayInsert(String[] arr, String str) {
		int size = arr.length;

		String[] tmp = new String[size + 1];

		System.arraycopy(arr, 0, tmp, 0, size);

		tmp[size] = str;

		return tmp;
	}

	private void showCook() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Works like showZone for cuisines: names from cooklist fill the list, and a tap writes
		// the chosen name into the cook text view.
		for (CookBean bean : evradorApplication.cooklist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", bean.id);
			paramsList.put("name", bean.name);
			list.add(paramsList);
		}
		ArrayList<Map<String, String>> mallCookList = (ArrayList<Map<String, String>>) list;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("菜系");
		mallCookString = null;

		mallCookString = new String[0];
		if (mallCookList != null && mallCookList.size() > 0) {
			for (int i = 0; i < mallCookList.size(); i++) {
				String mallCookName = mallCookList.get(i).get("name");
				mallCookString = arrayInsert(mallCookString, mallCookName);
			}

			builder.setItems(mallCookString,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String mallCookName = mallCookString[which];
							cook.setText(mallCookName);
						}
					});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The back key closes the screen with the swipe animation. False is returned for every key,
	 * and super is not called.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scrollToFinishActivity();
		}
		return false;
	};

	/**
	 * 友盟
	 */

	protected void onResume() {
		super.onResume();
		// Reports resume and pause to the Umeng analytics agent, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
