/*
 * Base callback for TNTHttpRequest replies that checks each reply for an expired login. Back
 * parses the reply as DefaultBean. When stat is "100", overDue clears the session, user data and
 * saved login state, opens UserLoginActivity, broadcasts a logout action and shows a toast.
 * Otherwise it copies TNTHttpRequest.JSESSIONID into HttpRequest.cookieHeader, so both request
 * paths send the same session. Subclasses call super.Back before their own parsing.
 */
package com.evrador.client.android.http;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.ui.UserLoginActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.TNTHttpRequestCallBackListener;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.toast.CustomToast;

//登录处理,网络连接框架
public class TNTResult extends TNTHttpRequestCallBackListener{

	@Override
	public void Back(String result) {
		super.Back(result);
		DefaultBean bean=(DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
		
		// A reply that fails to parse gives a null bean and takes the else branch, so the session
		// is still copied.
		if(bean!=null && "100".equals(bean.stat)){
			overDue();
			//退出登录
			CustomToast.showMessage(EvradorApplication.mkp.getApplicationContext(),
					"请重新登录" , 3000);
		}else{
			//登录之后保存session
			HttpRequest.getInstance();
			HttpRequest.cookieHeader=TNTHttpRequest.JSESSIONID;
		}
	}

	@Override
	public void ErrorData(String result) {
		super.ErrorData(result);
		
	}
	
	//退出登录
	private void overDue(){
		// Both static session holders are cleared so neither request path keeps sending the old
		// cookie.
		TNTHttpRequest.JSESSIONID=null;
		HttpRequest.cookieHeader=null;
		//获取application
		EvradorApplication mkp=EvradorApplication.mkp;
		mkp.setUser_id(null);
		mkp.setAvatar(null);
		mkp.setNick_name(null);
		mkp.setUser_sex(null);
		mkp.setUser_jifen(null);
		mkp.setOrder_count(null);
		mkp.setUser_visit(null);
		mkp.setUser_vote(null);
		mkp.setEmail(null);
		mkp.setUser_tel(null);
		mkp.setBirthday(null);
		mkp.setIntroduction(null);
		
		SharedPrefer sp = new SharedPrefer();
		// The stored user id becomes an empty string, and the "onLine" flag below becomes "false".
		sp.setString(EvradorApplication.systemSet, "userid", "");
		
        SharedPreferences sharedPreferences = mkp.getSharedPreferences("EvradorLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("onLine", "false");
        editor.commit();
        
        Intent intent = new Intent(mkp.getApplicationContext(), UserLoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mkp.getApplicationContext().startActivity(intent);
		
		mkp.getApplicationContext().sendBroadcast(new Intent("com.evrador.client.androit.logout.action"));
	}

}
