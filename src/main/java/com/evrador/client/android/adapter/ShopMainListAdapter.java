/*
 * Turns a list of ShopBean records into list rows. getView inflates a row the first time a
 * position is asked for, binds its widgets through a ButterKnife ViewHolder, fills text, badges
 * and images from the bean, and keeps the row in a map keyed by position. Later calls for that
 * position return the stored row as it is, and convertView is never used. Tapping the shop area
 * opens ShopListDetailActivity, and tapping the head area opens MerchantActivity when the shop has
 * an agent phone number; both handlers start activities from the Activity given to the
 * constructor.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.ShopBean;
import com.evrador.client.android.ui.MerchantActivity;
import com.evrador.client.android.ui.ShopListDetailActivity;
import com.evrador.client.android.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.imageview.round.RoundedImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 主页面列表
 */
public class ShopMainListAdapter extends BaseAdapter {
	
	// Views are built once per position and cached here
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	private List<ShopBean> list;
	private Activity context;

	public ShopMainListAdapter(List<ShopBean> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is read before the cache check, so a position past the end of the list throws even
		// when a row is cached.
		final ShopBean shop = list.get(position);	 
		 
		 View	v;
		// Nothing ever removes map entries, so a row keeps the values it was first filled with
		// even if the bean at that position later changes.
		if(lmap.get(position) == null){	
			   LayoutInflater vi =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        v = vi.inflate(R.layout.fragment_yd_list_item, null);
			    ViewHolder holder = new ViewHolder(v);
			  			  
			  // shop_name, avg_price and total_avg must be non-null because toString is called on
			  // them.
			  holder.shop_name.setText(shop.shop_name.toString());
				holder.shop_con.setText(shop.cook_tag1);
				holder.rj.setText("人均："+shop.avg_price.toString());
				holder.pf.setText("评分：" + shop.total_avg.toString());
				
				// Km is parsed only when it is present and not empty. Negative values hide the
				// distance, and text that is not a number makes Double.valueOf throw.
				if(shop.Km != null && !shop.Km.equals("") && (!(Double.valueOf(shop.Km) < 0))){
					
					double temp = Double.valueOf(shop.Km);
					
					// Values above 1000 are divided by 1000 and shown with the kilometre suffix,
					// so Km "2500" prints as 2.50. Values of 1000 or less keep the raw text with
					// the metre suffix, so "800" prints as 800.
					if(temp > 1000){
						
						DecimalFormat df = new DecimalFormat("#,##0.00");
						
						holder.mi.setText(df.format(temp / 1000) + "公里");
						
					}
					else{
						holder.mi.setText(shop.Km + "米");
					}
					
				}
				else{
					holder.mi.setVisibility(View.GONE);
				}
				
				holder.shopid.setText(shop.shop_id);
				
				// This flag is set when recomm matches one of the six codes below, and each code
				// picks its own drawable. A null or unmatched code leaves recomm_img and info_cu
				// at their layout visibility.
				boolean iscu = false;
				
				if (shop.recomm != null && shop.recomm.equals("42")) {
					holder.recomm_img.setImageResource(R.drawable.zs);
					holder.recomm_img.setVisibility(View.VISIBLE);
					iscu = true;
				}
				else if(shop.recomm != null && shop.recomm.equals("44")){
					holder.recomm_img.setImageResource(R.drawable.dz);
					holder.recomm_img.setVisibility(View.VISIBLE);
					iscu = true;
				}
				else if(shop.recomm != null && shop.recomm.equals("45")){
					holder.recomm_img.setImageResource(R.drawable.th);
					holder.recomm_img.setVisibility(View.VISIBLE);
					iscu = true;
				}
				else if(shop.recomm != null && shop.recomm.equals("46")){
					holder.recomm_img.setImageResource(R.drawable.tj);
					holder.recomm_img.setVisibility(View.VISIBLE);
					iscu = true;
				}
				else if(shop.recomm != null && shop.recomm.equals("47")){
					holder.recomm_img.setImageResource(R.drawable.fq);
					holder.recomm_img.setVisibility(View.VISIBLE);
					iscu = true;
				}
				else if(shop.recomm != null && shop.recomm.equals("48")){
					holder.recomm_img.setImageResource(R.drawable.mf);
					holder.recomm_img.setVisibility(View.VISIBLE);
					iscu = true;
				}	
				
				// A positive parsed balance shows the vip badge. Null, empty, zero or negative
				// hides it, and non-numeric text throws.
				if (shop.balance != null && !shop.balance.equals("") && Float.valueOf(shop.balance) > 0) {					
					holder.vip.setVisibility(View.VISIBLE);
				}
				else{
					holder.vip.setVisibility(View.GONE);
				}			
				
				if(iscu){
					holder.info_cu.setVisibility(View.VISIBLE);
				}
				
				// Only "1" and "0" change info_juan; null or any other value keeps its layout
				// visibility.
				if(shop.is_mall_goods != null && shop.is_mall_goods.equals("1")){
					holder.info_juan.setVisibility(View.VISIBLE);
				}
				else if(shop.is_mall_goods != null && shop.is_mall_goods.equals("0")){
					holder.info_juan.setVisibility(View.GONE);
				}		
				
				// An empty food_level hides the badge, and A, B and C map to rz_3, rz_1 and rz_2
				// in that order. Null or any other letter leaves the badge as the layout sets it.
				if(shop.food_level != null && shop.food_level.equals("")){
					
					holder.safe_level.setVisibility(View.GONE);
					
				}
				else if(shop.food_level != null && shop.food_level.equals("A")){
					
					holder.safe_level.setVisibility(View.VISIBLE);
					holder.safe_level.setImageResource(R.drawable.rz_3);
					
				}
				else if(shop.food_level != null && shop.food_level.equals("B")){
					
					holder.safe_level.setVisibility(View.VISIBLE);
					holder.safe_level.setImageResource(R.drawable.rz_1);
					
				}
				else if(shop.food_level != null && shop.food_level.equals("C")){
					
					holder.safe_level.setVisibility(View.VISIBLE);
					holder.safe_level.setImageResource(R.drawable.rz_2);
					
				}			

				ImageViewAware ivalogo = new ImageViewAware(holder.shop_logo_view);
				ImageViewAware ivapic = new ImageViewAware(holder.agent_user_pic);

				// Both URLs go through toString, so agent_user_pic and shop_logo must be non-null.
				// The head picture and the logo use different display options from Constant.
				EvradorApplication.imageLoader.displayImage(shop.agent_user_pic.toString(), ivapic,Constant.head_options);
				EvradorApplication.imageLoader.displayImage(shop.shop_logo.toString(), ivalogo, Constant.img_options);
				holder.shop_logo_view.setVisibility(View.VISIBLE);		
				
				// A non-empty agent_tel shows yd and makes the head area open the merchant page.
				// Otherwise yd gets a different text and background, and the whole head area is
				// hidden, so it takes no taps.
				if (shop.agent_tel != null && !shop.agent_tel.equals("")) {
					holder.yd.setVisibility(View.VISIBLE);					
					holder.head_lay.setOnClickListener(new JumpToMerchant(shop.agent_user_id, shop.shop_id));
				} else {
					holder.yd.setText("不可预订");
					holder.yd.setBackgroundResource(R.drawable.yuding_list_item_bkyd);
					holder.head_lay.setVisibility(View.GONE);
				}	
				
				holder.shop_lay.setOnClickListener(new JumpToShop(shop.shop_id));
				
			  lmap.put(position, v);
			  v.setTag(holder);
		}else{
			  v = lmap.get(position);
			  ViewHolder tag = (ViewHolder) v.getTag();
		}
		
		  return v;
		
	}
	
	/**
	 * ButterKnife.inject in the constructor fills every annotated field from the row view through
	 * ShopMainListAdapter$ViewHolder$$ViewInjector, so each id must exist in the row layout.
	 */
	public static class ViewHolder {
		@InjectView(R.id.safe_level)
		ImageView safe_level;
		@InjectView(R.id.shopid)
		TextView shopid;
		@InjectView(R.id.info_cu)
		TextView info_cu;
		@InjectView(R.id.agent_user_pic)
		CircleImageView agent_user_pic;
		@InjectView(R.id.yd)
		TextView yd;
		@InjectView(R.id.shop_name)
		TextView shop_name;
		@InjectView(R.id.recomm_img)
		ImageView recomm_img;
		@InjectView(R.id.shop_con)
		TextView shop_con;
		@InjectView(R.id.shop_lay)
		LinearLayout shop_lay;
		@InjectView(R.id.pf)
		TextView pf;
		@InjectView(R.id.rj)
		TextView rj;
		@InjectView(R.id.mi)
		TextView mi;
		@InjectView(R.id.vip)
		ImageView vip;
		@InjectView(R.id.info_juan)
		TextView info_juan;
		@InjectView(R.id.shop_logo)
		RoundedImageView shop_logo_view;
		@InjectView(R.id.head_lay)
		LinearLayout head_lay;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 跳转商家主页
	 */
	private class JumpToMerchant implements View.OnClickListener {
		private String MerchantId;
		private String shopid;

		public JumpToMerchant(String id, String spid) {
			this.MerchantId = id;
			this.shopid = spid;
		}

		@Override
		public void onClick(View v) {
			// The extras carry merchant_id and shop_id, both taken from the bean when the row was
			// built.
			Intent intent = new Intent();
			intent.putExtra("merchant_id", MerchantId);
			intent.putExtra("shop_id", this.shopid);
			intent.setClass(context, MerchantActivity.class);
			context.startActivity(intent);
			new AminActivity(context).EnderOutNullActivity();
		}
	}
	
	/**
	 * 跳转店铺详情
	 */
	private class JumpToShop implements View.OnClickListener {
		private String shopid;
		public JumpToShop(String id) {
			this.shopid = id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("shop_id", this.shopid);
			intent.setClass(context, ShopListDetailActivity.class);
			context.startActivity(intent);
			new AminActivity(context).EnderOutNullActivity();
		}
	}

}
