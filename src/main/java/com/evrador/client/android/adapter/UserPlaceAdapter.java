/*
 * Shows the user's placed orders, one row per order, each with a header (add time, shop, amount,
 * pay status) and one inflated sub-row per goods item. getView builds a position's row once,
 * caches it in lmap and returns the cached view on later calls, so convertView is not used. Each
 * sub-row wires three buttons: pay opens MallBugActivity with the item's details, while refund and
 * cancel post a request through NewsRequestUtils and send a broadcast when the reply's stat is
 * "0". Which buttons show depends on the order's pay_status and the item's refund_able.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.UserPlaceGoodsList;
import com.evrador.client.android.bean.UserPlaceListBean;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.evrador.client.android.ui.MallBugActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPlaceAdapter extends BaseAdapter {

	private Context context;
	private List<UserPlaceListBean> list;
	/**
	 * Row cache keyed by list position. An entry is written once in getView and is then returned
	 * for that position on every later call, even if the list's contents change.
	 */
	HashMap<Integer,View> lmap = new HashMap<Integer,View>();

	public UserPlaceAdapter(List<UserPlaceListBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so no row is requested in either case.
		return (list !=null&& list.size()>0)?list.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View v;
		// Only the first request for a position builds its view. convertView is ignored, and later
		// requests return the lmap entry.
		if (lmap.get(position) == null) {

			final	UserPlaceListBean map = list.get(position);

			LayoutInflater inflater = (LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			
			v = inflater.inflate(R.layout.activity_user_place_list, null);
			
			ViewHolder holder = new ViewHolder(v);

            holder.userPlaceAddTime_view.setText(map.add_time);
			holder.userPlaceShopName_view.setText(map.shop_name);
			// The amount gets the 元 suffix appended, e.g. a mount of 25 shows as "25元".
			holder.userPlaceMount_view.setText(map.mount+"元");
			holder.userPlacePayStatus_view.setText(map.pay_status);

			// Each element of goods becomes one sub-row appended to the holder's container.
			ArrayList<UserPlaceGoodsList> goods_list = (ArrayList<UserPlaceGoodsList>)map.goods;

			for(int i=0;i<goods_list.size();i++){

				View activity_user_place_list_item_view =
						inflater.inflate(R.layout.activity_user_place_list_item, null);
				
				final UserPlaceGoodsList goods = goods_list.get(i);

				TextView userPlacePayTime_view =
						(TextView) activity_user_place_list_item_view
						.findViewById(R.id.userPlacePayTime);

				userPlacePayTime_view.setText(goods.pay_time);

				TextView userPlaceGoodsName_view =
						(TextView) activity_user_place_list_item_view
						.findViewById(R.id.userPlaceGoodsName);

				userPlaceGoodsName_view.setText(goods.goods_name);

				TextView userPlaceNum_view =
						(TextView) activity_user_place_list_item_view
						.findViewById(R.id.userPlaceNum);

				// num and price are Strings, as their assignment to String locals below shows, so
				// setText displays them as text.
				userPlaceNum_view.setText(goods.num);

				TextView userPlacePrice_view =
						(TextView) activity_user_place_list_item_view
						.findViewById(R.id.userPlacePrice);

				userPlacePrice_view.setText(goods.price);

				TextView userPlaceVerifyCode_view =
						(TextView) activity_user_place_list_item_view
						.findViewById(R.id.userPlaceVerifyCode);

				userPlaceVerifyCode_view.setText(goods.verify_code);

				// These values are copied into final locals so the anonymous click listeners below
				// can capture them. Each listener keeps the values of its own goods item and
				// order.
				final String order_id       =  map.order_id;
				final String goods_id       =  goods.goods_id;
				final String verify_code    =  goods.verify_code;
				final String price          =  goods.price;
				final String savemoney      =  goods.savemoney;
				final String goods_name     =  goods.goods_name;
				final String introduce      =  goods.introduce;
				final String num            =  goods.num;
				final String order_no       =  map.order_no;
				final String log_id         =  map.log_id;
				final String refund_able    =  goods.refund_able;
				final String pay_status     =  map.pay_status;

				Button userPlacePayIco_view = 
					   (Button) activity_user_place_list_item_view
					   .findViewById(R.id.userPlacePayIco);
				
				// Pay opens MallBugActivity with the order's order_no and log_id plus this item's
				// id, price, savemoney, name, introduce and num. order_id and verify_code are not
				// passed.
				userPlacePayIco_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
	                    Intent intent = new Intent();
	                    intent.putExtra("order_no", order_no);
	                    intent.putExtra("log_id", log_id);
	                    intent.putExtra("goods_id", goods_id);
	                    intent.putExtra("price", price);
	                    intent.putExtra("savemoney", savemoney);
	                    intent.putExtra("goods_name", goods_name);
	                    intent.putExtra("introduce", introduce);
	                    intent.putExtra("num", num);
		                intent.setClass(context, MallBugActivity.class);
		                context.startActivity(intent);

					}
				});

				Button userPlaceRefundIco_view = 
					   (Button) activity_user_place_list_item_view
					   .findViewById(R.id.userPlaceRefundIco);

				userPlaceRefundIco_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Refund sends the order id, this item's goods id and its verify code.
						HashMap<String,String> params = new HashMap<String,String>();
						params.put("order_id",  order_id);
						params.put("goods_id",  goods_id);
						params.put("verify_code", verify_code );

						NewsRequestUtils.userDoRefund(params, 
						(EvradorApplication)context.getApplicationContext(),
						new RequestRunnable.RequestCallbackListener(){
							@Override
							public void onRequestSuccess(String url, String result) {
								try {
									// The reply must carry string fields stat and msg. If either
									// is missing, getString throws, the catch prints the trace,
									// and no toast or broadcast follows.
									JSONObject dataJson = new JSONObject(result);
									String stat = dataJson.getString("stat");
									String msg = dataJson.getString("msg");

									// msg is shown whatever stat holds. Only a stat of "0" adds
									// the long confirmation toast and the broadcast.
									Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

									if(stat.equals("0")){

										Toast.makeText(context,
											"您的退款申请已经提交,所退金额将在两个工作日内汇到您的支付账号，请注意查收!",
											Toast.LENGTH_LONG).show();

										// The refund broadcast uses action ...tk.userplace.action,
										// while cancel uses ...cal.userplace.action, so a receiver
										// can tell the two apart.
										Intent intent = new Intent("com.evrador.client.android.tk.userplace.action");
										context.sendBroadcast(intent);

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}});
					}
				});

				Button userPlaceCancelIco_view = 
					   (Button) activity_user_place_list_item_view
					   .findViewById(R.id.userPlaceCancelIco);
				
				userPlaceCancelIco_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Cancel sends only order_id and goods_id, with no verify code.
						HashMap<String,String> params = new HashMap<String,String>();
						params.put("order_id",  order_id);
						params.put("goods_id",  goods_id);

						NewsRequestUtils.userCancelMallOrder(params, 
						(EvradorApplication)context.getApplicationContext(),
						new RequestRunnable.RequestCallbackListener(){
							@Override
							public void onRequestSuccess(String url, String result) {
								try {
									JSONObject dataJson = new JSONObject(result);
									String stat = dataJson.getString("stat");
									String msg = dataJson.getString("msg");

									Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

									// On a stat of "0" the cancel broadcast is sent. Unlike
									// refund, no extra toast is shown.
									if(stat.equals("0")){

										Intent intent2 = new Intent("com.evrador.client.android.cal.userplace.action");
										context.sendBroadcast(intent2);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}});
					}
				});

				// Button visibility follows pay_status. For 已支付, only Refund can show, and only
				// when refund_able is not "false". For 未支付, Pay and Cancel show. For 已取消, all
				// three are hidden. Any other pay_status leaves the buttons as the layout inflates
				// them.
				if(pay_status.equals("已支付")){

					// refund_able is compared as text, so any value other than exactly "false"
					// makes Refund visible.
					if(refund_able.equals("false")){

						activity_user_place_list_item_view
							.findViewById(R.id.userPlacePayIco)
								.setVisibility(View.GONE);

						activity_user_place_list_item_view
						    .findViewById(R.id.userPlaceCancelIco)
								.setVisibility(View.GONE);

						activity_user_place_list_item_view
				    	    .findViewById(R.id.userPlaceRefundIco)
								.setVisibility(View.GONE);
					}else{
						activity_user_place_list_item_view
					       .findViewById(R.id.userPlacePayIco)
					  	       .setVisibility(View.GONE);

						activity_user_place_list_item_view
						   .findViewById(R.id.userPlaceCancelIco)
						      .setVisibility(View.GONE);

						activity_user_place_list_item_view
				    	   .findViewById(R.id.userPlaceRefundIco)
						     .setVisibility(View.VISIBLE);
					}
				}else if(pay_status.equals("未支付")){

					activity_user_place_list_item_view
					   .findViewById(R.id.userPlacePayIco)
					  	 .setVisibility(View.VISIBLE);

					activity_user_place_list_item_view
					  .findViewById(R.id.userPlaceCancelIco)
					  	 .setVisibility(View.VISIBLE);

					activity_user_place_list_item_view
				      .findViewById(R.id.userPlaceRefundIco)
				  		 .setVisibility(View.GONE);
				}else if(pay_status.equals("已取消")){ 

					activity_user_place_list_item_view
					   .findViewById(R.id.userPlacePayIco)
					  	 .setVisibility(View.GONE);

					activity_user_place_list_item_view
					  .findViewById(R.id.userPlaceCancelIco)
					  	 .setVisibility(View.GONE);

					activity_user_place_list_item_view
				      .findViewById(R.id.userPlaceRefundIco)
				  		 .setVisibility(View.GONE);
				}

				// Sub-rows are appended in list order, so an order with three goods gets three
				// stacked sub-rows under one header.
				holder.userPlaceListItem_view.addView(activity_user_place_list_item_view);
			}

            // Because the view is cached before it is returned, a later getView for this position
            // reuses it with its bindings and listeners unchanged.
            lmap.put(position, v);
            v.setTag(holder);
            
		} else {
            v = lmap.get(position);
            ViewHolder holder = (ViewHolder) v.getTag();
		}
		return v;
	}
	
    static public class ViewHolder{

    	@InjectView(R.id.userPlaceMount)
    	TextView userPlaceMount_view;

    	@InjectView(R.id.userPlaceListItemSpace)
    	LinearLayout userPlaceListItem_view;

    	@InjectView(R.id.userPlaceShopName)
    	TextView userPlaceShopName_view;

    	@InjectView(R.id.userPlacePayStatus)
    	TextView userPlacePayStatus_view;

    	@InjectView(R.id.userPlaceAddTime)
    	TextView userPlaceAddTime_view;

      /**
       * The constructor binds every annotated field through ButterKnife.inject, so the holder is
       * usable as soon as it is built.
       */
      public ViewHolder(View view){
    	  ButterKnife.inject(this, view);
      } 

    }

}
