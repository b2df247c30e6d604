/*
 * Loads a shop's photo categories and lists them, opening PhotoActivity for the tapped category.
 * onCreateView only injects views, and nothing is fetched until initPhoto is called. initPhoto
 * shows a progress dialog and sends one request, and CallBackListener turns the result into at
 * most three rows: roompic, foodpic and userpic. Both callback paths do nothing unless the
 * fragment is visible when the result arrives.
 */
package com.evrador.client.android.fragment.interaction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.PhotoMainAdapter;
import com.evrador.client.android.bean.PhotoListBean;
import com.evrador.client.android.bean.PhotoMainBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.MerchantActivity;
import com.evrador.client.android.ui.PhotoActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PhotoFragment extends Fragment implements AdapterView.OnItemClickListener {

	private View view;
	private Dialog dialog;
	@InjectView(R.id.nocon)
	TextView nocon;
	@InjectView(R.id.listview)
	ListView listview;

	private PhotoMainAdapter photoAdapter;
	private List<PhotoListBean> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.photo_fragment, null);
		ButterKnife.inject(this, view);
		return view;
	}

	/** 初始化 */
	public void initPhoto() {
		// Call only after onCreateView, with a MerchantActivity as host, since getData and the
		// callback use both the views and the host's mbean.
		dialog = LoadDialog.createProgressDialog(getActivity(),
				R.string.data_loading, 1);
		initList();
	}

	private void initList() {

		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.shopapp.example/v1/Shop/agentPicHome",
				getData(), new CallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_id",
				((MerchantActivity) getActivity()).mbean.shop_id));
		return Data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The category sent as phototype is the text of the tapped row's R.id.type view, passed
		// together with the shop_id; AminActivity then runs its transition after the start.
		TextView type = (TextView) view.findViewById(R.id.type);
		Intent intent = new Intent(getActivity(), PhotoActivity.class);
		intent.putExtra("phototype", type.getText().toString());
		intent.putExtra("shop_id", ((MerchantActivity) getActivity()).mbean.shop_id);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

	private class CallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			// Results that arrive while the fragment is not visible are dropped without touching
			// the views.
			if (PhotoFragment.this.isVisible()) {
				LoadDialog.dissmis(dialog);
				super.Back(result);
				PhotoMainBean bean = (PhotoMainBean) JsonHelper.parseObject(result,
						PhotoMainBean.class);
				if (bean != null) {
					if (bean.stat != null && bean.stat.equals("0")) {
						list = new ArrayList<PhotoListBean>();
						// A category becomes a row only when its count is not "0" and its picture
						// is not empty; for example foodpic_num "0" leaves at most roompic and
						// userpic, kept in that order.
						if (!bean.roompic_num.equals("0")
								&& !bean.roompic.equals("")) {
							PhotoListBean pb = new PhotoListBean();
							pb.setPic(bean.roompic);
							pb.setPic_num(bean.roompic_num);
							pb.setType("roompic");
							list.add(pb);
						}
						if (!bean.foodpic_num.equals("0")
								&& !bean.foodpic.equals("")) {
							PhotoListBean pb = new PhotoListBean();
							pb.setPic(bean.foodpic);
							pb.setPic_num(bean.foodpic_num);
							pb.setType("foodpic");
							list.add(pb);
						}
						if (!bean.userpic_num.equals("0")
								&& !bean.userpic.equals("")) {
							PhotoListBean pb = new PhotoListBean();
							pb.setPic(bean.userpic);
							pb.setPic_num(bean.userpic_num);
							pb.setType("userpic");
							list.add(pb);
						}
						// Item clicks are wired only when a row exists; with none, the nocon text
						// is shown instead.
						if (list.size() > 0) {
							photoAdapter = new PhotoMainAdapter(list,
									getActivity());
							listview.setAdapter(photoAdapter);
							listview.setOnItemClickListener(PhotoFragment.this);
						} else {
							nocon.setVisibility(View.VISIBLE);
						}
					} else {
						// A non-zero status shows the server's msg, and the list is left as it
						// was.
						CustomToast.showMessage(getActivity(), bean.msg, 3000);
					}
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			// Errors follow the same visibility rule and are shown only while the fragment is
			// visible.
			if (PhotoFragment.this.isVisible()) {
				super.ErrorData(result);
				LoadDialog.dissmis(dialog);
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}
	}
}
