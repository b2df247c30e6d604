/*
 * Shows MallBean products in mall_item rows, inflating a row the first time a position is asked
 * for and keeping it in lmap, so later calls for that position return the same view object. A new
 * row is filled once from its bean and gets its click listeners. BuyListener opens MallBugActivity
 * with the product fields, or UserLoginActivity when nobody is logged in. MallDetial opens
 * MallDetailActivity for the goods id. notifyDataSetChanged empties lmap so rows are rebuilt from
 * the current list, while the picture is requested again on every getView call.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MallBean;
import com.evrador.client.android.ui.MallBugActivity;
import com.evrador.client.android.ui.MallDetailActivity;
import com.evrador.client.android.ui.UserLoginActivity;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.imageview.round.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class MallAdapter extends BaseAdapter {

    private List<MallBean> list;

    private Activity context;
    // 按位置缓存已创建的列表项视图
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public MallAdapter(List<MallBean> list, Activity context) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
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
    public void notifyDataSetChanged() {
        // Cleared before notifying; otherwise getView would keep returning rows filled from the
        // old beans.
        lmap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MallBean map = list.get(position);

        ViewHolder holder;
        View view = null;
        // convertView is not used, so each position is inflated once and then served from lmap
        // until the next notifyDataSetChanged.
        if (lmap.get(position) == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = vi.inflate(R.layout.mall_item, null);

            holder = new ViewHolder(view);
            // A non-numeric type throws NumberFormatException, and values other than 1, 2 or 3
            // leave the icon as the layout defines it.
            int type = Integer.parseInt(map.type.toString());
            if (type == 1) {
                holder.mallListItemType.setImageResource(R.drawable.msmall00);
            } else if (type == 2) {
                holder.mallListItemType.setImageResource(R.drawable.msmall);
            } else if (type == 3) {
                holder.mallListItemType.setImageResource(R.drawable.msmall2);
            }
            // For example, price "25" shows ￥25 and savemoney "5" shows 立省5元; toString throws if
            // either field is null.
            holder.memoy.setText("￥" + map.price.toString());
            holder.ls.setText("立省" + map.savemoney.toString() + "元");
            holder.name.setText(map.goods_name.toString());
            holder.con.setText(map.limit_info.toString());
            holder.goodsid.setText(map.goods_id);
            holder.buy.setOnClickListener(new BuyListener(map.goods_id,map.price,map.savemoney,map.goods_name, map.limit_info));
            // Five parts of the row open the detail page, each through its own MallDetial holding
            // the same goods id, while only the buy button gets BuyListener.
            holder.mall_detila.setOnClickListener(new MallDetial(map.goods_id));
            holder.name.setOnClickListener(new MallDetial(map.goods_id));
            holder.con.setOnClickListener(new MallDetial(map.goods_id));
            holder.ls.setOnClickListener(new MallDetial(map.goods_id));
            holder.memoy.setOnClickListener(new MallDetial(map.goods_id));
            lmap.put(position, view);
            // The tag lets the cached branch get the holder back without injecting again.
            view.setTag(holder);

        } else {
            view = lmap.get(position);
            holder = (ViewHolder) view.getTag();
        }
        // Runs for new and cached rows alike, so the picture is reloaded from pic_path every time
        // the row is shown.
        EvradorApplication.imageLoader.displayImage(map.pic_path.toString(), holder.mall_pic, Constant.img_options,
                Constant.animateFirstListener);
        return view;
    }

    private class MallDetial implements View.OnClickListener {
        private String goodsid;

        public MallDetial(String id) {
            goodsid = id;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("goods_id", goodsid);
            intent.setClass(context, MallDetailActivity.class);
            context.startActivity(intent);
            new AminActivity(context).EnderOutNullActivity();
        }
    }

    /**
     * Holds the row's String values from bind time, so a click sends what the row was built with.
     */
    private class BuyListener implements View.OnClickListener {

        private String goods_id;
        private String price;
        private String savemoney;
        private String goods_name;
        private String introduce;

        public BuyListener(String goods_id,String price,String savemoney,String goods_name,String introduce){
            this.goods_id = goods_id;
            this.price = price;
            this.savemoney = savemoney;
            this.goods_name = goods_name;
            this.introduce = introduce;
        }


        @Override
        public void onClick(View v) {

            // A click that comes too soon after the previous one only calls Utils.quickClick and
            // opens nothing.
            if (PreventContinuousClick.isFastDoubleClick()) {
                Utils.quickClick(context);
            } else {
                // The five extras are sent only on the logged-in path; the login screen is started
                // without any product data.
                if(Utils.isLogin(context)){
                    Intent intent= new Intent();
                    intent.putExtra("goods_id",goods_id);
                    intent.putExtra("price",price);
                    intent.putExtra("savemoney",savemoney);
                    intent.putExtra("goods_name",goods_name);
                    intent.putExtra("introduce",introduce);
                    intent.setClass(context, MallBugActivity.class);
                    context.startActivity(intent);
                    new AminActivity(context).EnderOutNullActivity();
                }else{
                    Intent intent= new Intent();
                    intent.setClass(context, UserLoginActivity.class);
                    context.startActivity(intent);
                    new AminActivity(context).EnderOutNullActivity();
                }

            }

        }
    }

    /**
     * Holds the nine views of one mall_item row; the constructor fills them through
     * ButterKnife.inject, which throws if any annotated id is missing from the view.
     */
    public static  class ViewHolder {


        @InjectView(R.id.mall_pic)
        RoundedImageView mall_pic;
        @InjectView(R.id.goodsid)
        TextView goodsid;
        @InjectView(R.id.buy)
        Button buy;
        @InjectView(R.id.memoy)
        TextView memoy;
        @InjectView(R.id.mall_detila)
        FrameLayout mall_detila;
        @InjectView(R.id.con)
        TextView con;
        @InjectView(R.id.ls)
        TextView ls;
        @InjectView(R.id.mallListItemType)
        ImageView mallListItemType;
        @InjectView(R.id.name)
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }
}
