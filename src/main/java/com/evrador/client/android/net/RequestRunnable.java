/*
 * Carries one POST request through RequestManager. doPost checks and stores the request, then
 * pushes this runnable to the manager. run calls HttpRequest.doPost synchronously and posts the
 * result to a Handler under code 1101. The handler passes the URL and result to the listener and
 * then reports didComplete to the manager. The Handler is created without a Looper argument, so it
 * binds to the Looper of the thread that builds the instance. That thread must have a Looper, and
 * the listener runs there.
 */
package com.evrador.client.android.net;

import android.os.Handler;
import android.os.Message;

import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.http.HttpRequest;
import com.evrador.client.android.util.RequestRunnableParamsException;

import java.util.Map;

public class RequestRunnable implements Runnable {
	
	
	private static final int HANDLER_CODE_REQUEST_COMPLETE = 1101;
	
	private String url;
	private Map<String,String> params;
	private RequestCallbackListener listener;
	private EvradorApplication application;
	
	public interface RequestCallbackListener
	{
		public void onRequestSuccess(String url,String content);
	}
	
	public void doPost(String url ,Map<String,String> params ,RequestCallbackListener listener,EvradorApplication mApplication)
	{
		// Only a null listener or a null or empty URL is rejected; null params or a null
		// application pass through to HttpRequest.
		if(listener == null || url == null || url.equals(""))
		{
			throw new RequestRunnableParamsException("listener or url is null , request failed!");
		}
		
		this.url = url;
		this.params = params;
		this.listener = listener;
		this.application=mApplication;

		
		RequestManager.getInstance().push(this);
	}
	
	
	@Override
	public void run() {
		//start request
		
		HttpRequest connect = HttpRequest.getInstance();
		
		
		String result = connect.doPost(this.url, this.params, null,application);
		
		//handler result 
		Message msg = new Message();
		msg.what = HANDLER_CODE_REQUEST_COMPLETE;
		msg.obj = result ;
		// Sending the result through the handler moves delivery from the worker thread to the
		// thread that built this instance.
		handler.sendMessage(msg);
	}
	
	
	Handler handler =new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_CODE_REQUEST_COMPLETE:
				
				if(listener != null)
				{
					listener.onRequestSuccess(url, msg.obj.toString());
				}
				
				// Tells the manager this request is finished only after the listener has run.
				RequestManager.getInstance().didComplete(RequestRunnable.this);
				
				break;
			default:
				break;	
			}
		}
	};
	
}
