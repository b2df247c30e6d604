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
 * Builds one row per order showing date, shop, party size and amount. Each position's view is
 * created once and kept in lmap.
 */
public class UserOrderAdapter extends BaseAdapter {

	private Context context;
	private List<UserOrderListBean> list;
	/**
	 * Keys are list positions. Entries are never removed, so a position keeps its first view even
	 * if list changes later.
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
		// convertView is ignored. A cached row for this position is returned as is, without
		// rebinding.
		if (lmap.get(position) == null) {

			UserOrderListBean map = list.get(position);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.activity_user_order_list, null);
			
			ViewHolder holder = new ViewHolder(v);

			SimpleDateFormat form = new SimpleDateFormat ("yyyy-MM-dd");
			
			// An empty create_time leaves the date blank. Any other non-numeric value makes
			// Long.valueOf throw.
			if(!map.create_time.equals("")){
				// For example, "10" becomes 10000 ms since the epoch.
				Date date = new Date (Long.valueOf(map.create_time) * 1000);// create_time is given in seconds
				holder.userOrderCreateTime_view.setText(form.format(date) );
			}

			holder.userOrderShopName_view.setText(map.shop_name);

			holder.userOrderUserNum_view.setText(map.user_num + "人");

			if( map.order_money.toString() != null && !map.order_money.equals("")){
				holder.userOrderOrderMoney_view.setText(map.order_money + "元");
			}
			
            // The holder is stored as the tag so a cached view still carries its bound fields.
            lmap.put(position, v);
            v.setTag(holder);
            
		} else {
            v = lmap.get(position);
            ViewHolder holder = (ViewHolder) v.getTag();
		}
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
