/*
 * Collects a title and a date for a new memorial day and sends them to the server. On success it
 * broadcasts the entry so that MemorialDayActivity can insert it and redraw its list. dateListener
 * fills date_text from a picker, and compentListener checks that both fields are filled before
 * calling Compent. CallBackListener handles the server reply.
 */
package com.evrador.client.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.MemorialDayEditBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.dialog.datadialog.DateTimePickerDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MemorialDayAddActivity extends SwipeBackActivity{
	
	@InjectView(R.id.data_lay)
	LinearLayout data_lay;
	@InjectView(R.id.title)
	EditText title;
	@InjectView(R.id.date_text)
	TextView date_text;
	@InjectView(R.id.compent)
	LinearLayout compent;
	
	private Dialog dialog;
	
	private SwipeBackLayout mSwipeBackLayout;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorial_day_edit_activity);
        ButterKnife.inject(this);
        
        initView();
        Utils.initSystemBar(this);
    }
    
    private void initView(){
    	mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }
    
    @OnClick(R.id.compent)
    void compentListener(){
    	
    	// Both fields are required; the title is checked first, so an empty title hides the
    	// missing-date message.
    	if(title.getText().toString().equals("")){
    		CustomToast.showMessage(this, "请先添加标题", 3000);
    	}else if(date_text.getText().toString().equals("")){
    		CustomToast.showMessage(this, "请添加时间", 3000);
    	}else{
    		Compent();
    	}
    }
    
    @OnClick(R.id.back)
	void backListener(){
		scrollToFinishActivity();
	}
    
    private void Compent(){
    	// The progress dialog is kept in the dialog field so that either callback in
    	// CallBackListener can dismiss it.
    	dialog = LoadDialog.createProgressDialog(this, R.string.set_data, 2);
    	TNTHttpRequest request = new TNTHttpRequest(
				"http://api.example/v1/User/addeditMydate", getData(),
				new CallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData(){
    	List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
    	// The date is sent as the yyyy-MM-dd text shown in date_text, and the title as typed.
    	Data.add(new BasicNameValuePair("mydate", date_text.getText().toString()));
    	Data.add(new BasicNameValuePair("title", title.getText().toString()));
	    return Data;
	}

    private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			MemorialDayEditBean bean = (MemorialDayEditBean) JsonHelper.parseObject(result, MemorialDayEditBean.class);
    		// On a stat of "0", the id comes from the response while the title and date are read
    		// back from the views. The action and extra keys must match what MemorialDayReciver
    		// reads, and the screen closes after sending.
    		if(bean.stat.equals("0")){
    			Intent intent = new Intent("com.evrador.client.android.memorialday.edit.action");
    			intent.putExtra("mdbean_id", bean.id);
    			intent.putExtra("mdbean_title", title.getText().toString());
    			intent.putExtra("mdbean_date", date_text.getText().toString());
    			MemorialDayAddActivity.this.sendBroadcast(intent);
    			MemorialDayAddActivity.this.finish();
    			new AminActivity(MemorialDayAddActivity.this).ExitActivity();
    		}else{
    			 CustomToast.showMessage(MemorialDayAddActivity.this, bean.msg, 3000);
    		}
		}
		@Override
		public void ErrorData(String result) {
			// Failures keep the screen open with its input intact, so the user can try again.
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MemorialDayAddActivity.this, R.string.result_error, 3000);
		}
	}
    
    @OnClick(R.id.data_lay)
	void dateListener(){
		// The picker starts at the current time; this local dialog shadows the progress dialog
		// field.
		final DateTimePickerDialog dialog = new DateTimePickerDialog( MemorialDayAddActivity.this, System.currentTimeMillis(), 1);
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				Date curDate    =   new  Date(date); 
				// Formatted as yyyy-MM-dd so that MemorialDayActivity's shared format can parse
				// the date after the broadcast.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		        String dateString = formatter.format(curDate);
		        date_text.setText(dateString);
			}
		});
		dialog.show();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Key code 4 is the back key, which closes the screen with the swipe-back animation; false
    	// is returned for every key.
    	if(keyCode == 4){
    		scrollToFinishActivity();
    	}
    	return false;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
}
