/*
 * Supplies grid cells for a list of shop types, each showing a name, a description, the type id as
 * text and a picture. getView inflates and binds a cell once per position, keeps it in lmap with
 * its ViewHolder as tag, and returns the stored cell on later calls without rebinding.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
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
import com.evrador.client.android.bean.ShopTypeList;
import com.evrador.client.android.util.Constant;

import java.util.HashMap;
import java.util.List;

public class ShopListGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext ;
	private List<ShopTypeList> list;
	
	public ShopListGridAdapter(Context mContext,List<ShopTypeList> list) {
		this.mContext = mContext;
	     this.list = list;
		// The inflater is created once from the constructor's context and reused for every cell.
		this.inflater = LayoutInflater.from(this.mContext);
	}
	
	@Override
	public int getCount() {
			return list!=null?list.size():0;
	}

	public static class ViewHolder {
		@InjectView(R.id.right_line) LinearLayout right_line;
		@InjectView(R.id.item_img) ImageView item_img;
		@InjectView(R.id.item_main_text) TextView item_main_text;
		@InjectView(R.id.item_tipe_text) TextView item_tipe_text;
		@InjectView(R.id.shoptypeid) TextView shoptypeid;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	// Rows are built once per position and reused from this cache
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ShopTypeList entry.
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
		final ShopTypeList bean = list.get(position);
		// Keyed by position, with convertView unused; a cached cell keeps the text and image bound
		// on its first display, since nothing in the else branch reloads them.
		if (lmap.get(position) == null) {
			
			// Passing parent with attachToRoot false applies the root element's layout parameters
			// while leaving attachment to the grid.
			view = this.inflater.inflate(R.layout.shop_list_grid_item, parent, false);
			holder = new ViewHolder(view);
			holder.item_main_text.setText(bean.shop_type_name);
			holder.item_tipe_text.setText(bean.shop_type_desc);
			holder.shoptypeid.setText(bean.shop_type_id);
		    // The picture is requested only when the cell is first built, using
		    // shop_list_type_options.
		    EvradorApplication.imageLoader.displayImage(bean.shop_type_pic, holder.item_img,
		    		Constant.shop_list_type_options);
			lmap.put(position, view);
			view.setTag(holder);
		} else {
			view = (View) lmap.get(position);
			holder = (ViewHolder) view.getTag();
		}
		
		return view;
	}
	
}
