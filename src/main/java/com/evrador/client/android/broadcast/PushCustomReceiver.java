/*
 * Handles JPush broadcasts by branching on the intent action. A custom message raises an unread
 * counter, and when its payload has mk_act "gang" it posts a custom-layout notification and sends
 * in-app broadcasts. A displayed notification is saved through PushMsgDaoImpl with a timestamp. An
 * opened notification is reported to JPush and may start LeadActivity. A connection change resumes
 * and re-initialises push and sets the user alias again. The receiver keeps no fields, so state
 * between broadcasts lives only in the "push_num" preference and the stored message rows.
 */
package com.evrador.client.android.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.PushBean;
import com.evrador.client.android.sqlite.bean.PushMsgBean;
import com.evrador.client.android.sqlite.dao.PushMsgDaoImpl;
import com.evrador.client.android.ui.FriendDetailsScrollActivity;
import com.evrador.client.android.ui.LeadActivity;
import com.evrador.client.android.ui.MainActivity;
import com.evrador.client.android.ui.PushJumpActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.notification.G3NotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class PushCustomReceiver extends BroadcastReceiver {
	
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			//透传消息接收
			Intent in = new Intent(context, PushJumpActivity.class);
			// The server's custom JSON arrives in EXTRA_EXTRA and is parsed into PushBean below.
			String jsonStrExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);//服务器自定义的JSON数据
			//获取本地的推送消息数
			int pushUnreadCount = EvradorApplication.systemSet.getInt("push_num", 0);
			// The counter rises for every custom message before the payload is checked, so
			// messages that are not "gang" still count. For example, a stored 2 becomes 3, and 3
			// is the number the notification text shows.
			pushUnreadCount = pushUnreadCount+1;
			SharedPrefer sp = new SharedPrefer();
			sp.setInt(EvradorApplication.systemSet, "push_num",pushUnreadCount);//未读消息数.
			PushBean push = null;
			// A missing or empty extra leaves push null, which skips the whole notification
			// branch.
			if(jsonStrExtra!=null && !jsonStrExtra.equals("")){
				push = (PushBean) JsonHelper.parseObject(jsonStrExtra, PushBean.class);
			}
			if(push!=null && push.mk_act.equals("gang")){
				//生成消息
				PendingIntent contentPI = PendingIntent.getActivity(context, 0,in, PendingIntent.FLAG_UPDATE_CURRENT);
				Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  //发出Notification的method
				@SuppressWarnings("deprecation")
				NotificationCompat.Builder localBuilder = new G3NotificationManager(context).create();
				// The custom notice layout's title, content, image and time views are filled
				// below, and setContent makes it replace the standard content view.
				RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notice); //设置自定义的layout
				localBuilder.setSmallIcon(R.drawable.ic_launcher);
				//设置通知详细消息
				localBuilder.setContentText("亲，有"+pushUnreadCount+"条私信，快查看哦！");
				//设置标题
				localBuilder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
				//设置通知Ticker
				localBuilder.setTicker("亲，有"+pushUnreadCount+"条私信，快查看哦！");
				//设置通知布局
				rv.setTextViewText(R.id.title, "大众妙客");
				rv.setTextViewText(R.id.content, "亲，有"+pushUnreadCount+"条私信，快查看哦！");
				rv.setImageViewBitmap(R.id.image, mBitmap);
				// "HH:mm" shows only the local clock time of arrival, for example 14:05.
				SimpleDateFormat f= new SimpleDateFormat("HH:mm");
				rv.setTextViewText(R.id.time,f.format(new Date()));
				localBuilder.setContent(rv);
				//设置通知栏点击意图
				localBuilder.setContentIntent(contentPI);
				//设置通知的方式，使用默认的声音，默认闪光等
				Notification notification = localBuilder.build();
				// Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL adds the
				// default sound, vibration and lights. Because notify uses the fixed id 0, each
				// new message replaces the previous notification instead of stacking.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_ALL;
				//发出通知  
				manager.notify(0, notification);
				
				//如果聊天窗口打开,则调用此广播,做消息通知
				if(FriendDetailsScrollActivity.fdsa != null){
					// This broadcast is sent only while FriendDetailsScrollActivity.fdsa is set,
					// and carries msg_id so that screen can react to the message.
					Intent it=new Intent("com.evrador.client.android.push.details.auto.action");
					it.putExtra("msgid", push.msg_id);
					context.sendBroadcast(it); 
				}
				//调用广播,做消息中心新消息通知
				context.sendBroadcast(new Intent("com.evrador.client.android.push.auto.action"));
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			// EXTRA_MESSAGE holds the notification's text, which is stored together with the
			// receive time formatted as "yyyy-MM-dd HH:mm".
			String con = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			PushMsgDaoImpl pmsDao = new PushMsgDaoImpl(context);
			PushMsgBean pmb = new PushMsgBean();
			pmb.setCon(con);
			SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date();
			String sendTime = form.format(date);
			pmb.setTime(sendTime);
			pmsDao.insert(pmb);
			
			// The broadcast is sent after the insert, so listeners that reload see the new row.
			context.sendBroadcast(new Intent("com.evrador.client.android.push.msg.save.action"));  
			//打印消息内容
			System.out.println("接收到推送通知:"+con);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// The open is reported to JPush using the message id from the bundle.
			JPushInterface.reportNotificationOpened(context,bundle.getString(JPushInterface.EXTRA_MSG_ID));
			//点击查看推送,若首页未启动则打开引导页.
			String jsonStrExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);//服务器自定义的JSON数据
			PushBean push = null;
			if(jsonStrExtra!=null && !jsonStrExtra.equals("")){
				push = (PushBean) JsonHelper.parseObject(jsonStrExtra, PushBean.class);
			}
			// The payload is parsed the same way as for custom messages, and only mk_act "evrador"
			// acts on the click.
			if(push!=null && push.mk_act.equals("evrador")){
				// For "evrador" payloads, the lead screen starts only when MainActivity has no live
				// instance. Otherwise nothing is launched.
				if(MainActivity.instance == null){
					Intent mainIntent = new Intent(context, LeadActivity.class);
				    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);	
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// 富推送回调不做处理
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			//如果长连接有变化
			//如果已经停止推送服务,则开启
			if(JPushInterface.isPushStopped(context)){
				JPushInterface.resumePush(context);
			}
			//debug
			JPushInterface.setDebugMode(false);
			//初始化
			JPushInterface.init(context);
			EvradorApplication mas = (EvradorApplication)context.getApplicationContext();
			// The alias is "u" followed by the stored userid, so userid 42 gives "u42". The alias
			// is not set when no userid is stored.
			if(!mas.systemSet.getString("userid", "").equals("")){
				//再次设置别名
				JPushInterface.setAlias(context, "u"+mas.systemSet.getString("userid", ""), new tagAliasCallback());
			}
		}
	}
	
	/**
	 * The alias callback ignores the result code, so a failed alias registration is not retried
	 * here.
	 */
	private class tagAliasCallback implements TagAliasCallback {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
		}
	}
}
