/*
 * Shows nearby users as rows with an avatar, nickname, tag, sex icon, distance and a check box for
 * choosing them. getView builds each row once per position and keeps it in lmap, reloading only
 * the avatar on later calls. A row's check box starts checked when stringlist has an entry for
 * that user. Each check or uncheck sends an add or delete broadcast carrying the user's id and
 * nickname.
 */
package com.evrador.client.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.Friends;
import com.evrador.client.android.util.Constant;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendNearFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<Friends> list;
    private LayoutInflater inflater;
    /**
     * Holds built rows keyed by position. Nothing in this class clears it, so a row's content
     * stays as it was first built.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    /**
     * Entries are "userid-nickname": a row starts checked when an entry has its user_id.
     */
    private ArrayList<String> stringlist;

    public FriendNearFragmentAdapter(Context mContext, List<Friends> list, ArrayList<String> stringlist) {
        this.context = mContext;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stringlist = stringlist;
    }

    public int getCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        final Friends bean = list.get(position);
        final ViewHolder holder;
        View view;
        // convertView is ignored. Only the first call for a position inflates and fills the row.
        if (lmap.get(position) == null) {
            view = inflater.inflate(R.layout.friend_near_fragment_list_item, null);
            holder = new ViewHolder(view);
            holder.neck_name.setText(bean.nick_name);
            holder.tag.setText(bean.tag);
            // The distance is shown with a 米 suffix only when Km is non-empty. Otherwise its
            // visibility is left as the layout has it.
            if (bean.Km != null && !bean.Km.equals("")) {
                holder.distance.setText(bean.Km + "米");
                holder.distance.setVisibility(View.VISIBLE);
            }
            // sex "1" and "2" pick the two icons, and any other value hides the icon. sex must not
            // be null, since equals is called on it.
            if (bean.sex.equals("1")) {
                holder.sex.setImageResource(R.drawable.friend_nan);
            } else if (bean.sex.equals("2")) {
                holder.sex.setImageResource(R.drawable.friend_nv);
            } else {
                holder.sex.setVisibility(View.GONE);
            }
            // The listener is attached before the pre-check below. So when that pre-check changes
            // the box's state, it also fires onCheckedChanged and sends the add broadcast.
            holder.selected.setOnCheckedChangeListener(new SelectedListener(bean.user_id, bean.nick_name));
            for (String string : stringlist) {
                // The "-" keeps ids from matching by prefix alone: user 12 matches "12-Ann" but
                // not "123-Bob".
                if (string.startsWith(bean.user_id + "-")) {
                    holder.selected.setChecked(true);
                    break;
                }
            }
            holder.userid.setText(bean.user_id);
            lmap.put(position, view);
            view.setTag(holder);
        } else {
            view = lmap.get(position);
            holder = (ViewHolder) view.getTag();
        }

        // The avatar is loaded on every call, for built and cached rows alike.
        ImageViewAware iva = new ImageViewAware(holder.head_img);
        EvradorApplication.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);
        return view;
    }

    public static class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.tag)
        TextView tag;
        @InjectView(R.id.head_img)
        CircleImageView head_img;
        @InjectView(R.id.neck_name)
        TextView neck_name;
        @InjectView(R.id.sex)
        ImageView sex;
        @InjectView(R.id.userid)
        TextView userid;
        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.selected)
        CheckBox selected;
    }

    /**
     * @ClassName: SelectedListener
     * @Description: 添加好友 监听
     */
    private class SelectedListener implements CompoundButton.OnCheckedChangeListener {
        private String userid;
        private String nickname;

        public SelectedListener(String userid, String nickname) {
            this.userid = userid;
            this.nickname = nickname;
        }

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            // arg1 is the new checked state. true sends the add action and false sends the delete
            // action, both with the same two extras.
            if (arg1) {
                Intent inten = new Intent("com.evrador.client.android.add.friend.action");
                inten.putExtra("frienduserid", this.userid);
                inten.putExtra("friendnickname", this.nickname);
                context.sendBroadcast(inten);
            } else {
                Intent intendel = new Intent("com.evrador.client.android.del.friend.action");
                intendel.putExtra("frienduserid", this.userid);
                intendel.putExtra("friendnickname", this.nickname);
                context.sendBroadcast(intendel);
            }
        }
    }
}
