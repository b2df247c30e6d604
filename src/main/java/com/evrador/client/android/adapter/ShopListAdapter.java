/*
 * Fills a list of shop rows from ShopBean entries and opens a detail or merchant screen when parts
 * of a row are tapped. getView builds each row once per position: it inflates the item layout,
 * binds text, visibility flags and badges from the bean through a ViewHolder, stores the row in
 * lmap and tags it with the holder. Later calls for the same position return that stored row and
 * only reload the shop logo. The two inner click listeners capture ids when the row is bound and
 * start activities from the adapter's Activity.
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

public class ShopListAdapter extends BaseAdapter {
	private List<ShopBean> list;
	/**
	 * Held as an Activity rather than a plain Context, so startActivity in the click listeners
	 * runs without extra task flags.
	 */
	private Activity context;

	public ShopListAdapter(List<ShopBean> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
			// A null list counts as empty, but getView still reads list directly and needs it to
			// be non-null.
			return list!=null?list.size():0;
	}

	public static class ViewHolder {
		@InjectView(R.id.pf) TextView pf; //评分
		@InjectView(R.id.vip) ImageView vip;
		@InjectView(R.id.shop_lay) LinearLayout shop_lay;
		@InjectView(R.id.shop_logo)  RoundedImageView shop_logo_view;
		@InjectView(R.id.shop_con) TextView shop_con;
		@InjectView(R.id.yd) TextView yd;
		@InjectView(R.id.rj)TextView rj;
		@InjectView(R.id.safe_level) ImageView safe_level;
		@InjectView(R.id.recomm_img) ImageView recomm_img;
		@InjectView(R.id.mi) TextView mi; //距离
		@InjectView(R.id.shopid) TextView shopid;
		@InjectView(R.id.agent_user_pic) CircleImageView agent_user_pic;
		@InjectView(R.id.head_lay) LinearLayout head_lay;
		@InjectView(R.id.shop_name) TextView shop_name;
		@InjectView(R.id.info_cu) TextView info_cu;
		@InjectView(R.id.info_juan) TextView info_juan;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	// Rows are built once per position and reused from this cache
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ShopBean, so callers of getItem get an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		final ViewHolder holder;
		// The bean is read before the cache check because the logo at the end is reloaded for
		// cached rows too.
		final ShopBean shop = list.get(position);
		// The cache is keyed by position and convertView is not used; entries are never removed
		// here, so a position keeps whatever was bound on its first display even if the list
		// changes later.
		if (lmap.get(position) == null) {
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.fragment_yd_list_item, null);
			holder = new ViewHolder(view);
			// shop_name, avg_price, total_avg and agent_user_pic are dereferenced with toString
			// further down, so each must be non-null.
			holder.shop_name.setText(shop.shop_name.toString());
			holder.shop_con.setText(shop.cook_tag1);
			holder.rj.setText("人均："+shop.avg_price.toString());
			holder.pf.setText("评分："+shop.total_avg.toString());
			// Hidden for null, empty or negative Km; the null and empty checks run first so
			// Double.valueOf only sees non-empty text, and non-numeric text throws
			// NumberFormatException.
			if(shop.Km==null||shop.Km.equals("")||Double.valueOf(shop.Km)<0){
				holder.mi.setVisibility(View.GONE);
			}else{
				double temp = Double.valueOf(shop.Km);
				// Values above 1000 are divided by 1000 and shown with two decimals, e.g. Km
				// "1500" gives "1.50公里"; "1000" is not above the limit and shows as "1000米", and
				// "800" shows as "800米".
				if(temp>1000.0){
					DecimalFormat df = new DecimalFormat("#,##0.00");
					holder.mi.setText(df.format((temp/1000))+"公里");
				}else{
					holder.mi.setText(shop.Km+"米");
				}
			}
			holder.shopid.setText(shop.shop_id);
			// Without an agent phone the row is marked unbookable and the agent header is hidden;
			// otherwise the header opens the merchant screen and yd keeps the text from its
			// layout.
			if(shop.agent_tel==null||shop.agent_tel.equals("")){
				holder.yd.setText("不可预订");
				holder.yd.setBackgroundResource(R.drawable.yuding_list_item_bkyd);
				holder.head_lay.setVisibility(View.GONE);
			}else{
				holder.head_lay.setOnClickListener(new JumpToMerchant(shop.agent_user_id,shop.shop_id));
				holder.yd.setVisibility(View.VISIBLE); 
			}
			// vip shows only for a positive balance: "0" or "-3" hides it, "12.5" shows it;
			// non-numeric text throws NumberFormatException from Float.valueOf.
			if(shop.balance==null||shop.balance.equals("")||!(Float.valueOf(shop.balance)>0)){
				holder.vip.setVisibility(View.GONE);
			}else{
				holder.vip.setVisibility(View.VISIBLE);
			}
			// Set by any of the six recomm codes below; any other value, including null, leaves
			// recomm_img and info_cu at their layout visibility.
			boolean iscu = false;
			/*优惠标签*/
			if(shop.recomm!=null&&shop.recomm.equals("42")){
				holder.recomm_img.setImageResource(R.drawable.zs);
				holder.recomm_img.setVisibility(View.VISIBLE);
				iscu = true;
			}else if(shop.recomm!=null&&shop.recomm.equals("44")){
				holder.recomm_img.setImageResource(R.drawable.dz);
				holder.recomm_img.setVisibility(View.VISIBLE);
				iscu = true;
			}else if(shop.recomm!=null&&shop.recomm.equals("45")){
				holder.recomm_img.setImageResource(R.drawable.th);
				holder.recomm_img.setVisibility(View.VISIBLE);
				iscu = true;
			}else if(shop.recomm!=null&&shop.recomm.equals("46")){
				holder.recomm_img.setImageResource(R.drawable.tj);
				holder.recomm_img.setVisibility(View.VISIBLE);
				iscu = true;
			}else if(shop.recomm!=null&&shop.recomm.equals("47")){
				holder.recomm_img.setImageResource(R.drawable.fq);
				holder.recomm_img.setVisibility(View.VISIBLE);
				iscu = true;
			}else if(shop.recomm!=null&&shop.recomm.equals("48")){
				holder.recomm_img.setImageResource(R.drawable.mf);
				holder.recomm_img.setVisibility(View.VISIBLE);
				iscu = true;
				}
			if(iscu){
				holder.info_cu.setVisibility(View.VISIBLE);
			}
			/*优惠券标签*/
			if(shop.is_mall_goods!=null&&shop.is_mall_goods.equals("1")){
				// Only "1" and "0" change info_juan; null or any other value keeps the layout's
				// visibility.
				holder.info_juan.setVisibility(View.VISIBLE);
			}else if(shop.is_mall_goods!=null&&shop.is_mall_goods.equals("0")){
				holder.info_juan.setVisibility(View.GONE);
			}
			/*食品安全等级*/
			if(shop.food_level!=null&&shop.food_level.equals("")){
				// An empty food_level hides the badge; A, B and C pick rz_3, rz_1 and rz_2, and
				// null or any other value leaves the badge as laid out.
				holder.safe_level.setVisibility(View.GONE);
			}else if(shop.food_level!=null&&shop.food_level.equals("A")){
				holder.safe_level.setVisibility(View.VISIBLE);
				holder.safe_level.setImageResource(R.drawable.rz_3);
				}else if(shop.food_level!=null&&shop.food_level.equals("B")){
					holder.safe_level.setVisibility(View.VISIBLE);
					holder.safe_level.setImageResource(R.drawable.rz_1);
				}else if(shop.food_level!=null&&shop.food_level.equals("C")){
					holder.safe_level.setVisibility(View.VISIBLE);
					holder.safe_level.setImageResource(R.drawable.rz_2);
				}
			// The listener captures shop_id now, and because rows are cached by position the id
			// stays tied to that position's first bean.
			holder.shop_lay.setOnClickListener(new JumpToShop(shop.shop_id));
			ImageViewAware iva = new ImageViewAware(holder.agent_user_pic);
			// The agent picture is loaded only when the row is first built, using head_options.
			EvradorApplication.imageLoader.displayImage(shop.agent_user_pic.toString(), iva, Constant.head_options);
			// The row is cached and tagged before returning, so the else branch can read the
			// holder back from the cached view.
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = (View) lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}
		ImageViewAware ivalogo = new ImageViewAware(holder.shop_logo_view);
		// Runs on every call, cached rows included, so the logo request repeats each time a row is
		// shown; it uses img_options and animateFirstListener.
		EvradorApplication.imageLoader.displayImage(shop.shop_logo.toString(), ivalogo, Constant.img_options,Constant.animateFirstListener);
		return view;
	}
	/**
	 * Opens MerchantActivity with the agent user id as merchant_id and the shop id as shop_id.
	 */
	private class JumpToMerchant implements View.OnClickListener{   
		 private String MerchantId;
		 private String shopid;
	        public JumpToMerchant(String MerchantId,String shopid) {   
	            super();   
	            this.MerchantId = MerchantId;   
	            this.shopid = shopid;
	        }   
	        @Override   
	        public void onClick(View v) {   
	            Intent intent = new Intent();  
				intent.putExtra("merchant_id", MerchantId);
				intent.putExtra("shop_id", shopid);

	            intent.setClass(context, MerchantActivity.class);
	            context.startActivity(intent);
	            // Runs on the same Activity right after startActivity.
	            new AminActivity(context).EnderOutNullActivity();
	        }   
	 }
	/**
	 * Opens ShopListDetailActivity with only the shop id as shop_id, then runs the same
	 * AminActivity call as the merchant listener.
	 */
	private class JumpToShop implements View.OnClickListener{   
		
		 private String shopid;
	        public JumpToShop(String shopid) {   
	            super();   
	            this.shopid = shopid;   
	        }   
	        @Override   
	        public void onClick(View v) {   
	            Intent intent = new Intent(); 
	            intent.putExtra("shop_id", shopid);
	        
	            intent.setClass(context, ShopListDetailActivity.class);   
	            context.startActivity(intent);
	            new AminActivity(context).EnderOutNullActivity();
	        }   
	 }	


}
