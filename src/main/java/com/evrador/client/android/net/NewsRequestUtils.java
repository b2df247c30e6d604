/*
 * Maps each server endpoint to one static method. Every method fixes its URL, swaps a null params
 * map for an empty HashMap, and hands the URL, params, listener and application to a new
 * RequestRunnable. That runnable queues itself with RequestManager and later calls
 * listener.onRequestSuccess with the URL and the raw reply. A null listener makes
 * RequestRunnable.doPost throw RequestRunnableParamsException before anything is queued. Five User
 * endpoints use https and the rest use http.
 */
package com.evrador.client.android.net;

import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.net.RequestRunnable.RequestCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class NewsRequestUtils {

	/**
	 * Posts params to Shop/listshop; a null map is sent as an empty form.
	 */
	public static void listShop(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
		String url = "http://json.service.example/v1/Shop/listshop";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}

	
	/**
	 * Posts params to Shop/getshop; each call builds its own RequestRunnable, so two calls never
	 * share state.
	 */
	public static void getShop(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Shop/getshop";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Shop/listshopcomm with the same null-to-empty handling.
	 */
	public static void listShopComm(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Shop/listshopcomm";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Shop/postShoporder; nothing is sent until RequestManager runs the queued
	 * runnable.
	 */
	public static void postShoporder(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Shop/postShoporder";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/doLogin over https, one of the five https endpoints here.
	 */
	public static void userDoLogin(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "https://json.service.example/v1/User/doLogin";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/post_sms_yzm over https.
	 */
	public static void userPostSmsYzm(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "https://json.service.example/v1/User/post_sms_yzm";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/check_sms_yzm over https.
	 */
	public static void userCheckSmsYzm(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "https://json.service.example/v1/User/check_sms_yzm";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/doReg over https.
	 */
	public static void userDoReg(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "https://json.service.example/v1/User/doReg";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/resetPassword over https, the last of the five https endpoints.
	 */
	public static void userResetPassword(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "https://json.service.example/v1/User/resetPassword";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/logout over plain http, unlike the login endpoints above.
	 */
	public static void userLogOut(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/logout";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Init/initCity; an empty map is used when the caller passes null.
	 */
	public static void initCity(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Init/initCity";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}

	/**
	 * Posts params to User/updateProfile; the reply reaches the listener as an unparsed string.
	 */
	public static void userUpdateProfile(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/updateProfile";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Find/listAgent.
	 */
	public static void findListAgent(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Find/listAgent";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Find/getAgent.
	 */
	public static void findGetAgent(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Find/getAgent";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/listMyshoporder.
	 */
	public static void userListMyShopOrder(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/listMyshoporder";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/listMyFavShop.
	 */
	public static void userListMyFavShop(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/listMyFavShop";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/addFavShop.
	 */
	public static void userAddFavShop(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/addFavShop";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/removeFavShop.
	 */
	public static void userRemoveFavShop(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/removeFavShop";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Mall/listGoods.
	 */
	public static void mallListGoods(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Mall/listGoods";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Mall/getGoods.
	 */
	public static void mallGetGoods(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Mall/getGoods";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/listMallorder.
	 */
	public static void userListMallOrder(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/listMallorder";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/cancelMallorder.
	 */
	public static void userCancelMallOrder(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/cancelMallorder";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/doRefund.
	 */
	public static void userDoRefund(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/doRefund";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to Init/checkUpgrade.
	 */
	public static void initCheckUpgrade(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/Init/checkUpgrade";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/checkHaveTel.
	 */
	public static void userCheckHaveTel(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/checkHaveTel";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/postMallorder.
	 */
	public static void userPostMallOrder(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/postMallorder";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
	/**
	 * Posts params to User/finishMallorder; like every method here, it returns at once and the
	 * result arrives through the listener.
	 */
	public static void userFinishMallOrder(Map<String,String> params,EvradorApplication app,RequestCallbackListener listener)
	{
	 
		String url = "http://json.service.example/v1/User/finishMallorder";
		
		if(params == null)
		{
			params = new HashMap<String, String>();
		}
		new RequestRunnable().doPost(url, params, listener,app);
	}
	
}
