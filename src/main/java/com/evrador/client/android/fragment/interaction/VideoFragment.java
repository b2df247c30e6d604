/*
 * Shows the videos of one shop in a list and opens the player for a tapped row. onCreateView
 * inflates the layout and binds listview and nocon. initVideo, called from outside, shows a
 * loading dialog and posts the host MerchantActivity's shop_id on a thread pool. CallBackListener
 * then fills the list through VideoAdapter, or shows nocon. It shares the dialog, list and bound
 * views with the fragment, so initVideo must come after onCreateView. A row tap reads the row's
 * video_path text and passes it to VideoPlayActivity as "video_url".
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
import com.evrador.client.android.adapter.VideoAdapter;
import com.evrador.client.android.bean.VideoBean;
import com.evrador.client.android.bean.VideoListBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.MerchantActivity;
import com.evrador.client.android.ui.VideoPlayActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VideoFragment extends Fragment implements AdapterView.OnItemClickListener{

	private View view;
	
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.nocon)
	TextView nocon;
	
	private VideoAdapter videoAdapter;
	
	private Dialog dialog;
	private List<VideoBean> list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.video_fragment, null);
		ButterKnife.inject(this, view);
		return view;
	}
	
	/**
	 * The dialog is created before the request starts, so either callback branch has a dialog to
	 * dismiss.
	 */
	public void initVideo(){
		dialog = LoadDialog.createProgressDialog(getActivity(),
				R.string.data_loading, 1);
		initList();
	}
	
	private void initList(){
		TNTHttpRequest request=new TNTHttpRequest("http://json.service.example/v1/Shop/agentVideoHome",
				getData(), new CallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}
	
	/**
	 * The cast assumes the fragment sits in a MerchantActivity; any other host throws
	 * ClassCastException here.
	 */
	private List<BasicNameValuePair> getData(){
		List<BasicNameValuePair> Data=new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_id",((MerchantActivity)getActivity()).mbean.shop_id));
		return Data;
	}
	
	private class CallBackListener extends TNTResult{
		
		@Override
		public void Back(String result) {
			// A reply that arrives after the fragment stopped being visible is dropped, so no
			// views are touched.
			if (!isVisible()) {
				return;
			}
			LoadDialog.dissmis(dialog);
			// Runs TNTResult's session check first, so a stat of "100" logs the user out before
			// this method parses the list.
			super.Back(result);
			VideoListBean bean=(VideoListBean) JsonHelper.parseObject(result, VideoListBean.class);
			// If the reply does not parse, neither the list nor nocon is shown.
			if (bean!=null) {
				// Example: stat "0" with a list fills the ListView; stat "1", a missing stat or a
				// null list shows nocon instead.
				if (bean.stat!=null && bean.stat.equals("0") && bean.list!=null) {
					list=bean.list;
					videoAdapter=new VideoAdapter(list, getActivity());
					listview.setAdapter(videoAdapter);
					listview.setOnItemClickListener(VideoFragment.this);
				}else {
					nocon.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		public void ErrorData(String result) {
			if(!isVisible()){
				return;
			}
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on each row built by VideoAdapter holding a TextView with id video_path that
		// carries the URL.
		TextView path=(TextView) view.findViewById(R.id.video_path);
		Intent itent=new Intent(getActivity(),VideoPlayActivity.class);
		itent.putExtra("video_url", path.getText().toString());
		getActivity().startActivity(itent);
		new AminActivity(getActivity()).EnderOutNullActivity();
	}

}
