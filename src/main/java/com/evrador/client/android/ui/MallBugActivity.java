/*
 * Runs one purchase on a single screen. onCreate reads the goods and any existing order from the
 * intent, the quantity field drives the shown total, and the pay button chooses between creating
 * the order and paying it. Creation and confirmation run on the thread pool and answer through the
 * two TNTResult listeners. These share the activity's dialog field and store order_no and log_id
 * for the later steps. The order of steps is create, pay, then confirm, and every pay result and
 * confirmation ends in close.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.PayCreatBean;
import com.evrador.client.android.bean.PayFinishBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import pay.stub.PayService;

/**
 * 商城购买: the goods, a quantity and the total. Pay creates the order (User/postMallorder) and hands
 * it to the payment service; a paid order is confirmed with User/finishMallorder. An unpaid order
 * passed in (order_no, log_id, num) goes straight to payment. Either way the order lists are told
 * (finish.userplace.action) and the screen closes.
 */
public class MallBugActivity extends SwipeBackActivity {
	/**
	 * The loading dialog of the request in flight; each request replaces it, and its callback
	 * dismisses it first.
	 */
	private Dialog dialog;
	private EditText mallBug_num_view;
	private TextView mallBug_count_view;
	/**
	 * order_no doubles as a state flag: once it is non-null an order exists, so the quantity is
	 * locked and the pay button skips creation.
	 */
	private String goods_id, price, order_no, log_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_bug);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");
		price = intent.getStringExtra("price");
		order_no = intent.getStringExtra("order_no");
		log_id = intent.getStringExtra("log_id");
		((TextView) findViewById(R.id.mallBugGoodsName)).setText(intent.getStringExtra("goods_name"));
		((TextView) findViewById(R.id.mallBug_price)).setText(price);
		((TextView) findViewById(R.id.mallBug_savemoney)).setText(intent.getStringExtra("savemoney"));
		((TextView) findViewById(R.id.mallBug_user)).setText(EvradorApplication.mkp.getNick_name());
		((TextView) findViewById(R.id.mallBug_email)).setText(EvradorApplication.mkp.getEmail());
		((TextView) findViewById(R.id.mallBug_tel)).setText(EvradorApplication.mkp.getUser_tel());
		mallBug_count_view = (TextView) findViewById(R.id.mallBug_count);
		mallBug_num_view = (EditText) findViewById(R.id.mallBug_num);
		if (order_no != null) {
			// An existing order keeps its quantity.
			mallBug_num_view.setText(intent.getStringExtra("num"));
			// The field is disabled so the total, and the amount paid from it, cannot drift from
			// the order's own quantity.
			mallBug_num_view.setEnabled(false);
		}
		// Runs once before the watcher is attached, so the starting total shows: price "12.50"
		// with num "3" gives "37.50".
		showCount();
		mallBug_num_view.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				showCount();
			}
		});
		findViewById(R.id.paybutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank field counts as 0, so both blank and 0 get the prompt instead of a
				// request.
				if (getNum() < 1) {
					CustomToast.showMessage(MallBugActivity.this, "请输入购买数量", 3000);
				} else if (order_no != null) {
					// For a passed-in order, the amount is the shown total, i.e. the intent's
					// price times the intent's num.
					pay(mallBug_count_view.getText().toString());
				} else {
					postOrder();
				}
			}
		});
	}

	private int getNum() {
		String s = mallBug_num_view.getText().toString().trim();
		// The text is trimmed first, so " 2 " reads as 2 and only whitespace reads as 0.
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	/** 合计 = price × quantity. */
	private void showCount() {
		// BigDecimal keeps a decimal price exact and toPlainString avoids exponent form, so "0.1"
		// × 3 shows "0.3" rather than a binary-rounded value.
		mallBug_count_view.setText(new BigDecimal(price).multiply(new BigDecimal(getNum())).toPlainString());
	}

	private void postOrder() {
		List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
		data.add(new BasicNameValuePair("goods_id", goods_id));
		// The parsed number is sent, not the raw text, so padded input goes as plain digits.
		data.add(new BasicNameValuePair("num", String.valueOf(getNum())));
		dialog = LoadDialog.createProgressDialog(this, R.string.data_loading, 1);
		ThreadPoolUtils.execute(new TNTHttpRequest(Constant.HttpUrl.HTTP_URL_USERPOSTMALLORDER, data,
				new CreateCallBackListener(), this, 0));
	}

	private void pay(String amount) {
		// A paid result moves on to server confirmation; an unpaid one skips it and closes with
		// the "订单未支付" notice.
		PayService.pay(this, order_no, amount, new PayService.Callback() {
			@Override
			public void onResult(boolean paid) {
				if (paid) {
					finishOrder();
				} else {
					close("订单未支付");
				}
			}
		});
	}

	private void finishOrder() {
		List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
		// Both values come either from the intent or from the creation response stored in
		// CreateCallBackListener.
		data.add(new BasicNameValuePair("order_no", order_no));
		data.add(new BasicNameValuePair("log_id", log_id));
		dialog = LoadDialog.createProgressDialog(this, R.string.data_loading, 1);
		ThreadPoolUtils.execute(new TNTHttpRequest(Constant.HttpUrl.HTTP_URL_USERFINISHMALLORDER, data,
				new FinishCallBackListener(), this, 0));
	}

	/** Tells the order lists to reload, then closes. */
	private void close(String msg) {
		CustomToast.showMessage(this, msg, 3000);
		// The broadcast goes out before the screen finishes, so the order lists reload even though
		// this screen is gone.
		sendBroadcast(new Intent(Constant.finish_UserPlace_Action));
		scrollToFinishActivity();
	}

	private class CreateCallBackListener extends TNTResult {
		public void Back(String result) {
			// Dismissed before parsing, so the dialog closes whatever the response holds.
			LoadDialog.dissmis(dialog);
			super.Back(result);
			PayCreatBean bean = JsonHelper.parseObject(result, PayCreatBean.class);
			// Success needs stat "0" and an order_info. The new order's numbers are kept so
			// finishOrder can send them, and the amount paid is the server's mount, not the shown
			// total.
			if (bean != null && "0".equals(bean.stat) && bean.order_info != null) {
				order_no = bean.order_info.order_no;
				log_id = bean.order_info.log_id;
				mallBug_num_view.setEnabled(false);
				pay(bean.order_info.mount);
			} else if (bean != null) {
				CustomToast.showMessage(MallBugActivity.this, bean.msg, 3000);
			}
		}

		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MallBugActivity.this, R.string.result_error, 3000);
		}
	}

	private class FinishCallBackListener extends TNTResult {
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			PayFinishBean bean = JsonHelper.parseObject(result, PayFinishBean.class);
			// Only result "1" counts as paid; any other value, or a reply that does not parse,
			// closes with "订单未支付".
			close(bean != null && "1".equals(bean.result) ? "支付成功" : "订单未支付");
		}

		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			// A failed confirmation still closes the screen and tells the lists to reload, showing
			// the error text.
			close(getString(R.string.result_error));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes through the swipe-back animation, the same way the pay flows leave.
			scrollToFinishActivity();
		}
		return false;
	}
}
