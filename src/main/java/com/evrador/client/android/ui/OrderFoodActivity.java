/*
 * Shows a shop's menu as two lists, lets the user tick dishes with a running price total, and
 * shares the selection to QZone, WeChat, WeChat Moments or Sina Weibo. onCreate binds views, reads
 * the shop id from the intent, then queues one HTTP request; its callback fills the left category
 * list and shows the first category's dishes on the right. selectedlist and allprice are shared
 * state: SetSeletcList toggles them, and each share handler turns selectedlist into a
 * comma-separated id string in the share link. Weibo takes two steps: authorization reports back
 * through handler, which then shows a confirm dialog before sharing.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.OrderFoodLeftAdapter;
import com.evrador.client.android.adapter.OrderFoodRightAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.OrderFoodBean;
import com.evrador.client.android.bean.OrderFoodListBean;
import com.evrador.client.android.bean.OrderFoodSub;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.tandong.bottomview.view.BottomView;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.BottomDialog;
import com.tnt.technology.view.dialog.CustomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//点餐页面
@SuppressWarnings("deprecation")
public class OrderFoodActivity extends SwipeBackActivity {
	@InjectView(R.id.sharebutton)
	Button sharebutton;//分享
	@InjectView(R.id.right_list)
	ListView right_list;//右边列表
	private OrderFoodRightAdapter rightAdapter;//右边adapter
	/**
	 * Dish list of the category currently shown on the right; SetRightList replaces it on every
	 * category change.
	 */
	private List<OrderFoodSub> sublist;//右边集合
	@InjectView(R.id.order_tipe)
	TextView order_tipe;//提示文字
	@InjectView(R.id.left_list)
	ListView left_list;//左边列表
	private OrderFoodLeftAdapter leftAdapter;//左边adapter
	/**
	 * Categories from the last successful response, each with its name and dishes; null until that
	 * response arrives.
	 */
	private List<OrderFoodBean> list;//总集合
	/**
	 * Category names in response order; index 0 is the category shown first.
	 */
	private List<String> leftlist;//左边列表集合
	private String shopid;//店铺id
	private Dialog dialog;//加载弹窗
	@InjectView(R.id.mark_lay)
	RelativeLayout mark_lay;//要转化的view
	private EvradorApplication evradorApplication;
	private String share_title = "乐享食堂，在线点餐";//分享标题
	private String share_con = "这就是我从乐享食堂手机客户端点的餐，看看符合你的胃口么？";//分享文字内容
	private String share_url = "http://api.foodshop.example/v1/Shop/shareOrder?";//分享地址
	private String share_urlfoods = "food_ids=";//分享地址菜品id
	private String share_urluser = "&user_name=";//分享地址用户名
	/**
	 * Ids of chosen dishes, each held at most once because SetSeletcList only adds an id it did
	 * not find. It is handed to every new right adapter, so choices survive category switches.
	 */
	private List<String> selectedlist = new ArrayList<String>();//选择的数据集合
	/**
	 * Running total kept as a string, summed exactly as a decimal on every change and shown as float.
	 */
	private String allprice = "0.00";//所有花费金额
	/**
	 * Row background currently highlighted white, kept so the next selection can reset it to
	 * pass_n.
	 */
	private LinearLayout oldlay;//选择的左边列表item
	private BottomView shareDialog;
	/**
	 * Light grey background used for rows that are not selected.
	 */
	private int pass_n = Color.rgb(240, 240, 240);
	private SwipeBackLayout mSwipeBackLayout;
	
	@OnClick(R.id.top_left)
	void backListener(){
		scrollToFinishActivity();
	}
	
	//分享事件
	@OnClick(R.id.sharebutton)
	void shareListener(){
		creatShareView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_food_fctivity);
		// Views must be bound before initView and the network callback touch them.
		ButterKnife.inject(this);
		initView();
		initData();
		Utils.initSystemBar(this);
	}
	
	//初始化控件
	private void initView(){
		mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		// Must be read before initData builds the request parameters from it.
		shopid = getIntent().getStringExtra("shopid");
	}
	
	//初始化网络数据
	private void initData(){
		// Both Back and ErrorData dismiss this dialog, so either callback of the request closes
		// it.
		dialog = LoadDialog.createProgressDialog(OrderFoodActivity.this, R.string.data_loading, 1);
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.foodshop.example/v1/Shop/shopFoodlistbycat",
				getData(), new CallBackListener(), OrderFoodActivity.this, 0);
		ThreadPoolUtils.execute(request);
	}
	
	/**
	 * The only parameter sent is shop_id.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("shop_id", shopid));
		return Data;
	}
	
	private class CallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			OrderFoodListBean bean = (OrderFoodListBean) JsonHelper.parseObject(result, OrderFoodListBean.class);
			if(bean != null){
				// Any stat other than "0" shows the server's msg as a toast and leaves both lists
				// without data.
				if (bean.stat.equals("0")) {
					list = bean.list;
					leftlist = new ArrayList<String>();
					for(OrderFoodBean of : list){
						leftlist.add(of.catname);
					}
					if(leftlist.size() > 0){
						leftAdapter = new OrderFoodLeftAdapter(leftlist,OrderFoodActivity.this);
						left_list.setAdapter(leftAdapter);
						left_list.setOnItemClickListener(new LeftListItemClick());
						// Builds row 0's view to reach its item_lay, colours it white and keeps it
						// as oldlay, then loads the first category's dishes on the right.
						View view = leftAdapter.getView(0, null, null);
						if(leftlist.size() > 0){
							LinearLayout item_lay = (LinearLayout)view.findViewById(R.id.item_lay);
							item_lay.setBackgroundColor(Color.WHITE);
							oldlay = item_lay;
							SetRightList(leftlist.get(0));
						}
					}
				} else {
					CustomToast.showMessage(OrderFoodActivity.this, bean.msg, 3000);
				}
			}
		}
		
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(OrderFoodActivity.this, R.string.result_error, 3000);
		}
	};
	
	//左边listview单击事件
	private class LeftListItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The category comes from the row's displayed name rather than its position, so
			// SetRightList searches by text.
			TextView name = (TextView)view.findViewById(R.id.name);
			SetRightList(name.getText().toString());
			LinearLayout item_lay = (LinearLayout)view.findViewById(R.id.item_lay);
			// oldlay is null only before any row has been highlighted; otherwise the previous row
			// is greyed before the new one turns white.
			if(oldlay != null){
				oldlay.setBackgroundColor(pass_n);
			}
			item_lay.setBackgroundColor(Color.WHITE);
			oldlay = item_lay;
		}
	}

	//设置右边列表数据
	private void SetRightList(String name){
		// Linear search by name: the first category whose catname matches wins, and with no match
		// the right list keeps its current adapter. Each new adapter gets the shared selectedlist,
		// so ticks on dishes persist across categories.
		for(OrderFoodBean bean : list){
			if(bean.catname.equals(name)){
				sublist = bean.foodlist;
				rightAdapter = new OrderFoodRightAdapter(sublist,OrderFoodActivity.this,selectedlist);
				right_list.setAdapter(rightAdapter);
				break;
			}
		}
	}
	
	/**
	 * 选择菜品
	 * @param id 菜品id
	 * @param price 菜品价格
	 */
	public void SetSeletcList(String id,String price){
		// Works as a toggle keyed by dish id: a known id is removed and its price subtracted, a
		// new id is added and its price added.
		boolean ishas = false;
		for(String string : selectedlist){
			if(id.equals(string)){
				ishas = true;
				break;
			}
		}
		if(ishas){
			//如果存在，则删除
			List<String> temp_list = new ArrayList<String>();
			for(String string : selectedlist){
				if(id.equals(string)){
					temp_list.add(string);
				}
			}
			selectedlist.removeAll(temp_list);
			// Example: with allprice "0.00", adding a 12.5 dish gives 0.00 + 12.5 = 12.50,
			// floatValue 12.5, stored as "12.5"; toggling the same dish off gives 12.5 - 12.5 =
			// 0.0, stored as "0.0". price must parse as a decimal, or BigDecimal throws
			// NumberFormatException.
			float newprice = new BigDecimal(allprice).subtract(new BigDecimal(price)).floatValue();
			allprice = newprice + "";
		}else{
			selectedlist.add(id);
			float newprice = new BigDecimal(allprice).add(new BigDecimal(price)).floatValue();
			allprice = newprice + "";
		}
		// The label shows the count and total; for example, two dishes at 12.5 and 8 give
		// "共选了2道菜，总计20.5元".
		order_tipe.setText("共选了"+selectedlist.size()+"道菜，总计"+allprice+"元");
	}
	
	//弹出底部分享菜单
	private void creatShareView(){
		// Each call opens a new bottom sheet and stores it in shareDialog, which the cancel button
		// dismisses.
		shareDialog = BottomDialog.show(OrderFoodActivity.this, R.layout.bottom_share_view,true);
		ImageView shareqq = (ImageView) shareDialog.getView().findViewById(R.id.shareqq);
		ImageView sharewx = (ImageView) shareDialog.getView().findViewById(R.id.sharewx);
		ImageView sharewxring = (ImageView) shareDialog.getView().findViewById(R.id.sharewxring);
		ImageView sharesina = (ImageView) shareDialog.getView().findViewById(R.id.sharesina);
		Button cal_button = (Button) shareDialog.getView().findViewById(R.id.cal_button);
		shareqq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QZone.ShareParams sp = new QZone.ShareParams();
				sp.setTitle(share_title);
				// Ids are joined with commas and no trailing comma, e.g. ["3","7"] gives "3,7"; an
				// empty selection gives an empty food_ids value. Each share handler repeats this
				// same joining.
				StringBuffer temp = new StringBuffer();
				for(int i = 0 ; i < selectedlist.size();i++){
					temp.append(selectedlist.get(i));
					if(i != (selectedlist.size() - 1)){
						temp.append(",");
					}
				}
				
	            // The link ends with the user's nick_name when one is set; otherwise it ends with
	            // a fixed Chinese label encoded with Base64.DEFAULT, which also appends a line
	            // break.
	            if(EvradorApplication.mkp.nick_name != null){
	            	sp.setTitleUrl(share_url+share_urlfoods+temp.toString()+share_urluser+EvradorApplication.mkp.nick_name);
				}else{
					String user = new String(Base64.encode(("亲爱的匿名访客").getBytes(), Base64.DEFAULT));
					sp.setTitleUrl(share_url+share_urlfoods+temp.toString()+share_urluser+user);
				}
	            sp.setText(share_con);
	            // The path returned for mark_lay is attached as the share image, so the shared
	            // picture reflects the layout at click time.
	            String imagePath = UtilTool.saveBitmap(mark_lay,"qqffx");
	    		sp.imagePath = imagePath;
	    		sp.setSite("乐享食堂");
	    		sp.setSiteUrl("http://www.foodshop.example/");
	            Platform qzone = ShareSDK.getPlatform (QZone.NAME);
	    		qzone.setPlatformActionListener(new ResListener()); 
	    		qzone.share(sp);
			}
		});
		
		sharewx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams wx = new Platform.ShareParams();
				wx.setShareType(4);
				wx.setTitle(share_title);
				wx.setText(share_con);
				StringBuffer temp = new StringBuffer();
				for(int i = 0 ; i < selectedlist.size();i++){
					temp.append(selectedlist.get(i));
					if(i != (selectedlist.size() - 1)){
						temp.append(",");
					}
				}
				
	            if(EvradorApplication.mkp.nick_name != null){
	            	wx.setUrl(share_url+share_urlfoods+temp.toString()+share_urluser+EvradorApplication.mkp.nick_name);
				}else{
					String user = new String(Base64.encode(("亲爱的匿名访客").getBytes(), Base64.DEFAULT));
					wx.setUrl(share_url+share_urlfoods+temp.toString()+share_urluser+user);
				}
				String imagePath = UtilTool.saveBitmap(mark_lay,"qqffx");
				wx.imagePath = imagePath;
	            Platform weixin = ShareSDK.getPlatform (Wechat.NAME);
	            weixin.setPlatformActionListener(new ResListener()); 
	            weixin.share(wx);
			}
		});
		sharewxring.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams wxpyq = new Platform.ShareParams();
				wxpyq.setShareType(4);
				wxpyq.setTitle(share_title);
				wxpyq.setText(share_con);
				StringBuffer temp = new StringBuffer();
				for(int i = 0 ; i < selectedlist.size();i++){
					temp.append(selectedlist.get(i));
					if(i != (selectedlist.size() - 1)){
						temp.append(",");
					}
				}
				
	            if(EvradorApplication.mkp.nick_name != null){
	            	wxpyq.setUrl(share_url+share_urlfoods+temp.toString()+share_urluser+EvradorApplication.mkp.nick_name);
				}else{
					String user = new String(Base64.encode(("亲爱的匿名访客").getBytes(), Base64.DEFAULT));
					wxpyq.setUrl(share_url+share_urlfoods+temp.toString()+share_urluser+user);
				}
				String imagePath = UtilTool.saveBitmap(mark_lay,"qqffx");
				wxpyq.imagePath = imagePath;
	            Platform weixin = ShareSDK.getPlatform (WechatMoments.NAME);
	            weixin.setPlatformActionListener(new ResListener()); 
	            weixin.share(wxpyq);
			}
		});
		
		sharesina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sina Weibo does not share at this point: it first authorizes, and
				// SinaWBResultListener continues the flow on success.
				Platform weibo = ShareSDK.getPlatform (SinaWeibo.NAME);
				weibo.setPlatformActionListener(new SinaWBResultListener());
				weibo.authorize();
			}
		});
		
		cal_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismissBottomView();
			}
		});
	}
	
	private class ResListener implements PlatformActionListener{
		@Override
		public void onComplete(Platform platform, int i,
				HashMap<String, Object> stringObjectHashMap) {
			
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			
		}

		@Override
		public void onCancel(Platform platform, int i) {
			
		}
	}
	
	public static final int Sina_WeiBo = 11;
	/**
	 * A Handler built with no arguments delivers messages on the thread that created the activity,
	 * so the Weibo authorization callback can create views and dialogs here.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 11 equals Sina_WeiBo, the only value SinaWBResultListener sends.
			case 11://新浪微博授权成功后弹出分享确认框
				View v = ((LayoutInflater)OrderFoodActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sinawb_show, null);
				ImageView img = (ImageView) v.findViewById(R.id.shareimg);
				TextView sharetext = (TextView) v.findViewById(R.id.sharetext);
				sharetext.setText(share_con);
				// The image path is final so the dialog's confirm handler shares the same file
				// that the preview displays.
				final String imagePath = UtilTool.saveBitmap(mark_lay,"qqfx");
				EvradorApplication.imageLoader.displayImage("file:///"+imagePath, img); 
				CustomDialog.CreateViewDialog(OrderFoodActivity.this,"分享到新浪微博",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
						SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
						sp.setShareType(4);
						StringBuffer temp = new StringBuffer();
						for(int i = 0 ; i < selectedlist.size();i++){
							temp.append(selectedlist.get(i));
							if(i != (selectedlist.size() - 1)){
								temp.append(",");
							}
						}
						
			            if(EvradorApplication.mkp.nick_name != null){
			            	sp.setText(share_con+" "+share_url+share_urlfoods+temp.toString()+share_urluser+EvradorApplication.mkp.nick_name);
						}else{
							String user = new String(Base64.encode(("亲爱的匿名访客").getBytes(), Base64.DEFAULT));
							sp.setText(share_con+" "+share_url+share_urlfoods+temp.toString()+share_urluser+user);
						}
						sp.imagePath = imagePath;
						// SinaWBListener reports the share outcome as a toast; a cancel shows
						// nothing.
						weibo.setPlatformActionListener(new SinaWBListener());
						weibo.share(sp);
					}
				},v,"分享");
				break;
			}
		}
	};

    //新浪微博授权回调
	private class SinaWBResultListener implements PlatformActionListener{
		@Override
		public void onComplete(Platform platform, int i,
				HashMap<String, Object> stringObjectHashMap) {
			// A successful authorization is forwarded as a message rather than handled here, which
			// leaves the dialog work to handler.
			Message msg = new Message(); 
			msg.what=Sina_WeiBo; 
			handler.sendMessage(msg); 
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			 CustomToast.showMessage(OrderFoodActivity.this, "新浪微博授权失败!", 3000);
		}

		@Override
		public void onCancel(Platform platform, int i) {
			
		}
	}
	
	//点击分享后的回调
	private class SinaWBListener implements PlatformActionListener{
		@Override
		public void onComplete(Platform platform, int i,HashMap<String, Object> stringObjectHashMap) {
			CustomToast.showMessage(OrderFoodActivity.this, "分享成功!", 3000);
		}
		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			CustomToast.showMessage(OrderFoodActivity.this, "分享失败!", 3000);
		}
		@Override
		public void onCancel(Platform platform, int i) {
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause to be reported in pairs.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same slide-out finish as the top-left button, and the method
		// returns false for every key, including back.
		if(keyCode == KeyEvent.KEYCODE_BACK){
       	   scrollToFinishActivity(); 
		}
		return false;
	}
}
