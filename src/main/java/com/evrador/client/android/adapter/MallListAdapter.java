/*
 * Fills mall_list_item rows from MallBean products, building each row once per position and
 * keeping it in lmap. Later calls for that position return the cached row and only request the
 * picture again. Text goes in as the bean holds it, and the rows get no click listeners.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MallBean;
import com.evrador.client.android.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.HashMap;
import java.util.List;

public class MallListAdapter extends BaseAdapter {

    private List<MallBean> list;

    /**
     * A plain Context is enough because it is used here only to get the layout inflater.
     */
    private Context context;
    // 按位置缓存已创建的列表项视图
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public MallListAdapter(List<MallBean> list, Context context) {
        super();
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
        final MallBean map = list.get(position);

        ViewHolder holder;
        View view = null;
        // convertView is ignored; a row cached in lmap for this position always wins.
        if (lmap.get(position) == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = vi.inflate(R.layout.mall_list_item, null);

            holder = new ViewHolder(view);
            // A non-numeric type throws NumberFormatException, and a value outside 1 to 3 keeps
            // the layout's own icon.
            int type = Integer.parseInt(map.type.toString());
            if (type == 1) {
                holder.mallListItemType_view.setImageResource(R.drawable.msmall00);
            } else if (type == 2) {
                holder.mallListItemType_view.setImageResource(R.drawable.msmall);
            } else if (type == 3) {
                holder.mallListItemType_view.setImageResource(R.drawable.msmall2);
            }
            // Unlike MallAdapter, price and savemoney are shown bare, with no ￥ or 立省…元 around
            // them.
            holder.mallListItemPrice_view.setText(map.price.toString());
            holder.mallListItemSaveMoney_view.setText(map.savemoney.toString());
            holder.mallListItemGoodsName_view.setText(map.goods_name.toString());
            holder.mallListItemLimitInfo_view.setText(map.limit_info.toString());
            holder.mallListItemShopName_view.setText(map.shop_name.toString());
            holder.goodsid.setText(map.goods_id);
            lmap.put(position, view);
            view.setTag(holder);

        } else {
            view = lmap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // The ImageView is wrapped in ImageViewAware before being passed to the loader, and this
        // runs for cached rows too.
        ImageViewAware iva = new ImageViewAware(holder.mallListItemPicPath_view);
        EvradorApplication.imageLoader.displayImage(map.pic_path.toString(), iva, Constant.img_options, Constant.animateFirstListener);
        return view;
    }

    /**
     * Holds the eight views of one mall_item_list row; ButterKnife.inject fills them and throws if
     * an id is missing.
     */
    public static class ViewHolder {

        @InjectView(R.id.mallListItemType)
        ImageView mallListItemType_view;
        @InjectView(R.id.mallListItemSaveMoney)
        TextView mallListItemSaveMoney_view;
        @InjectView(R.id.mallListItemPrice)
        TextView mallListItemPrice_view;
        @InjectView(R.id.mallListItemLimitInfo)
        TextView mallListItemLimitInfo_view;
        @InjectView(R.id.mallListItemGoodsName)
        TextView mallListItemGoodsName_view;
        @InjectView(R.id.mallListItemShopName)
        TextView mallListItemShopName_view;
        @InjectView(R.id.goodsid)
        TextView goodsid;
        @InjectView(R.id.mallListItemPicPath)
        ImageView mallListItemPicPath_view;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

}
