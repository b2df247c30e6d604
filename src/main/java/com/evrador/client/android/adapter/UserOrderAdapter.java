package com.evrador.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.UserOrderListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Builds one row per order showing date, shop, party size and amount. Row views are recycled
 * through convertView and bound again for each position.
 */
public class UserOrderAdapter extends BaseAdapter {

	private Context context;
	private List<UserOrderListBean> list;
	/**
	 * Keys are list positions. Not used to hold row views; getView recycles convertView instead.
	 */
	HashMap<Integer,View> lmap = new HashMap<Integer,View>();

	public UserOrderAdapter(List<UserOrderListBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// list must be non-null here, unlike UserPlaceAdapter.
		return (list.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the bean.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View v;
		ViewHolder holder;
		// A recycled convertView is reused when given, and every row is bound to its order.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.activity_user_order_list, null);
			
			holder = new ViewHolder(v);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		UserOrderListBean map = list.get(position);

			SimpleDateFormat form = new SimpleDateFormat ("yyyy-MM-dd");
			
			// An empty create_time leaves the date blank. Any other non-numeric value makes
			// Long.valueOf throw.
			if(!map.create_time.equals("")){
				// For example, "10" becomes 10000 ms since the epoch.
				Date date = new Date (Long.valueOf(map.create_time) * 1000);// create_time is given in seconds
				holder.userOrderCreateTime_view.setText(form.format(date) );
			} else {
				holder.userOrderCreateTime_view.setText("");
			}

			holder.userOrderShopName_view.setText(map.shop_name);

			holder.userOrderUserNum_view.setText(map.user_num + "人");

			if( map.order_money.toString() != null && !map.order_money.equals("")){
				holder.userOrderOrderMoney_view.setText(map.order_money + "元");
			} else {
				holder.userOrderOrderMoney_view.setText("");
			}
			
            // The holder is stored as the tag so a recycled view still carries its bound fields.
            v.setTag(holder);
            
		return v;
	}
	
    static public class ViewHolder{
    	
    	@InjectView(R.id.userOrderCreateTime)
    	TextView userOrderCreateTime_view;
    	
    	@InjectView(R.id.userOrderShopName)
    	TextView userOrderShopName_view;
    	
    	@InjectView(R.id.userOrderOrderMoney)
    	TextView userOrderOrderMoney_view;
    	
    	@InjectView(R.id.userOrderUserNum)
    	TextView userOrderUserNum_view;

      public ViewHolder(View view){
    	  ButterKnife.inject(this,view);
      } 

    }

}
