/*
 * Submits shop error reports. Each public method records the activity and shop id, shows a
 * progress dialog, then posts a form to the same error endpoint on the thread pool, differing only
 * in the error_type label. getData builds the form from the instance fields. CallBackListener
 * dismisses the dialog when a response or error arrives, and shows a success toast when stat is
 * "0". The edit_* fields are written only by MessageError and stay in the object, so later reports
 * from the same instance resend them; on a fresh instance they are null.
 */
package com.evrador.client.android.util;

import android.app.Activity;
import android.app.Dialog;

import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.http.TNTResult;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: ErrorCorrection.java
 * @Description:此类用于需改错误提交
 */
public class ErrorCorrection {

	private Activity context;
	private String shop_id;
	private String edit_shop_name;
	private String edit_shop_address;
	private String edit_shop_zone;
	private String edit_shop_cook;
	private String edit_shop_phone;
	private String edit_shop_others;
	private Dialog dialog;

	// 设置报家错误的数据提交接口
	private List<BasicNameValuePair> getData(String type) {
		// Some form keys differ from the field names: the phone goes under edit_shop_tel and the
		// remaining text under edit_others.
		List<BasicNameValuePair> Data;
		Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("error_type", type));
		Data.add(new BasicNameValuePair("shop_id", shop_id));
		Data.add(new BasicNameValuePair("edit_shop_name", edit_shop_name));
		Data.add(new BasicNameValuePair("edit_shop_address", edit_shop_address));
		Data.add(new BasicNameValuePair("edit_shop_zone", edit_shop_zone));
		Data.add(new BasicNameValuePair("edit_shop_cook", edit_shop_cook));
		Data.add(new BasicNameValuePair("edit_shop_tel", edit_shop_phone));
		Data.add(new BasicNameValuePair("edit_others", edit_shop_others));
		return Data;
	}

	// 显示加载框
	private void showdialog() {
		// The dialog reference is kept in a field so that CallBackListener can dismiss it when the
		// request finishes.
		dialog = LoadDialog.createProgressDialog(context, "信息提交中...");
	}

	// 提交关店信息
	public void CloseDoor(Activity context, String shopid) {
		this.context = context;
		shop_id = shopid;
		showdialog();
		// The error_type label is the only thing that differs between the five report kinds;
		// endpoint, callback and every other argument are identical.
		TNTHttpRequest request = new TNTHttpRequest(
				"http://json.shop-api.example/v1/Shop/postShoperror", getData("商户已关闭"),
				new CallBackListener(), context, 0);
		ThreadPoolUtils.execute(request);
	}

	// 地图位置错误
	public void MapError(Activity context, String shopid) {
		this.context = context;
		shop_id = shopid;
		showdialog();
		TNTHttpRequest request = new TNTHttpRequest(
				"http://json.shop-api.example/v1/Shop/postShoperror", getData("地图位置错误"),
				new CallBackListener(), context, 0);
		ThreadPoolUtils.execute(request);
	}

	// 商户信息错误
	public void MessageError(Activity context, String name, String address,
			String zone, String cook, String phone, String shopid, String others) {
		this.context = context;
		edit_shop_name = name;
		edit_shop_address = address;
		edit_shop_zone = zone;
		edit_shop_cook = cook;
		edit_shop_phone = phone;
		shop_id = shopid;
		edit_shop_others = others;
		showdialog();
		TNTHttpRequest request = new TNTHttpRequest(
				"http://json.shop-api.example/v1/Shop/postShoperror", getData("商户信息错误"),
				new CallBackListener(), context, 0);
		ThreadPoolUtils.execute(request);
	}

	// 商户重复错误
	public void Repeat(Activity context, String shopid) {
		this.context = context;
		shop_id = shopid;
		showdialog();
		TNTHttpRequest request = new TNTHttpRequest(
				"http://json.shop-api.example/v1/Shop/postShoperror", getData("商户重复"),
				new CallBackListener(), context, 0);
		ThreadPoolUtils.execute(request);
	}

	// 其他纠错内容
	public void Other(Activity context, String shopid) {
		this.context = context;
		shop_id = shopid;
		showdialog();
		TNTHttpRequest request = new TNTHttpRequest(
				"http://json.shop-api.example/v1/Shop/postShoperror", getData("其他"),
				new CallBackListener(), context, 0);
		ThreadPoolUtils.execute(request);
	}

	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			// Only stat "0" counts as success. Any other stat, or a body that does not parse into
			// a bean, ends with the dialog dismissed and no toast from this method.
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result,
					DefaultBean.class);
			if (bean != null) {
				if (bean.stat.equals("0")) {
					CustomToast.showMessage(context, "提交成功！", 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			// Dismissing here keeps the progress dialog from staying on screen after a failed
			// request.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
		}
	}
}
