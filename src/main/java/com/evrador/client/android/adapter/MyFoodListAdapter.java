/*
 * Lists MyFoodBean dishes in my_food_list_item rows, building and filling each row once per
 * position and caching it in lmap. Later calls for that position return the cached row and only
 * reload the image from food_img_m. Text views take bean strings directly. The type line joins up
 * to four classification values, each followed by a slash. lmap is public, so any code holding the
 * adapter can reach the cache.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MyFoodBean;
import com.evrador.client.android.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.view.imageview.round.RoundedImageView;

import java.util.HashMap;
import java.util.List;

public class MyFoodListAdapter extends BaseAdapter {

    public HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private List<MyFoodBean> list;
    private Activity context;

    public MyFoodListAdapter(List<MyFoodBean> list, Activity context) {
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
        final MyFoodBean bean = list.get(position);
        View view = null;
        ViewHolder mViewHolder;
        // convertView is not used; a position is inflated only when lmap has no row for it.
        if (lmap.get(position) == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.my_food_list_item, null);
            mViewHolder = new ViewHolder(view);
            mViewHolder.foodname.setText(bean.food_name);
            // rq shows bean.view, and hp, zp and cp show comment_1, comment_0 and comment__1
            // respectively.
            mViewHolder.rq.setText(bean.view);
            mViewHolder.hp.setText(bean.comment_1);
            mViewHolder.zp.setText(bean.comment_0);
            mViewHolder.cp.setText(bean.comment__1);
            mViewHolder.shopname.setText(bean.shop_name);
            // A classification is added only when it is non-null, not "0" and not empty. For
            // example, material "A", flavor "0", technology "" and type "B" give "A/B/", trailing
            // slash included, and no values at all give an empty line.
            StringBuffer temp = new StringBuffer();
            if (bean.material_classify != null && !bean.material_classify.equals("0") && !bean.material_classify.equals(""))
                temp.append(bean.material_classify + "/");
            if (bean.flavor_classify != null && !bean.flavor_classify.equals("0") && !bean.flavor_classify.equals(""))
                temp.append(bean.flavor_classify + "/");
            if (bean.technology_classify != null && !bean.technology_classify.equals("0") && !bean.technology_classify.equals(""))
                temp.append(bean.technology_classify + "/");
            if (bean.type_classify != null && !bean.type_classify.equals("0") && !bean.type_classify.equals(""))
                temp.append(bean.type_classify + "/");
            mViewHolder.foodtype.setText(temp.toString());
            mViewHolder.foodid.setText(bean.food_id);
            lmap.put(position, view);
            view.setTag(mViewHolder);
        } else {
            view = lmap.get(position);
            mViewHolder = (ViewHolder) view.getTag();
        }
        // Unlike the mall adapters, no loading listener is passed here, and the image is requested
        // on every call, cached row or not.
        ImageViewAware iva = new ImageViewAware(mViewHolder.foodimg);
        EvradorApplication.imageLoader.displayImage(bean.food_img_m, iva, Constant.img_options);
        return view;
    }

    /**
     * Holds the nine views of one my_food_list_item row; ButterKnife.inject fills them in the
     * constructor and throws if an id is missing.
     */
    public static class ViewHolder {


        @InjectView(R.id.foodimg)
        RoundedImageView foodimg;
        @InjectView(R.id.shopname)
        TextView shopname;
        @InjectView(R.id.foodid)
        TextView foodid;
        @InjectView(R.id.cp)
        TextView cp;
        @InjectView(R.id.hp)
        TextView hp;
        @InjectView(R.id.zp)
        TextView zp;
        @InjectView(R.id.rq)
        TextView rq;
        @InjectView(R.id.foodname)
        TextView foodname;
        @InjectView(R.id.foodtype)
        TextView foodtype;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }


}
