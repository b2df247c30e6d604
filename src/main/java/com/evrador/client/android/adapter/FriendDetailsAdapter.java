/*
 * Feeds a list of FriendMsg replies into a list, row by row, and lets the current user delete
 * their own replies. getView inflates a fresh row for each position and fills it through
 * ViewHolder. It colors an appended receiver name red and replaces smiley codes with images.
 * Tapping the delete icon opens a confirmation dialog. Confirming removes the entry from the
 * shared list, refreshes the adapter and posts a delete request on a thread pool. That request's
 * callback broadcasts on success and shows a toast on failure.
 */
package com.evrador.client.android.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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
import com.evrador.client.android.bean.FriendMsg;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Constant;
import com.evrador.client.android.util.SmileyParser;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.http.message.BasicNameValuePair;

public class FriendDetailsAdapter extends BaseAdapter {
    private Activity context;
    private List<FriendMsg> list;
    private LayoutInflater layoutInflater;
    private EvradorApplication evradorApplication;
    private boolean IsSwipeEnabled;
    HashMap<Integer,View> lmap=new HashMap<Integer, View>();
    /**
     * Holds one row's widgets; the constructor binds them by id through ButterKnife, which runs
     * the generated ViewInjector.
     */
    public static class ViewHolder {
        @InjectView(R.id.neck_name)    TextView neck_name;//昵称
        @InjectView(R.id.userid)       TextView userid;
        @InjectView(R.id.msgid)        TextView msgid;
        @InjectView(R.id.sex)          ImageView sex;
        @InjectView(R.id.time)         TextView time;
        @InjectView(R.id.delimg)       ImageView delimg;//删除该条回复
        @InjectView(R.id.head_img)    CircleImageView head_img;
        @InjectView(R.id.context)      TextView context;//回复的内容

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * The list is kept by reference, so removals made in removeOneList also change the caller's
     * list. The context's application object must be an EvradorApplication, or the cast throws
     * ClassCastException.
     */
    public FriendDetailsAdapter(Activity mContext, List<FriendMsg> list,boolean IsSwipeEnabled) {
        this.context = mContext;
        this.list = list;
        this.IsSwipeEnabled=IsSwipeEnabled;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        evradorApplication = (EvradorApplication) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the FriendMsg at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendMsg bean = list.get(position);
        View view;
        ViewHolder holder;
        // convertView is not reused, so every call inflates and binds a new row.
        view = layoutInflater.inflate(R.layout.friend_fetails_list_item, null);
        holder = new ViewHolder(view);
        holder.neck_name.setText(bean.nick_name);
        ImageViewAware iva=new ImageViewAware(holder.head_img);
        EvradorApplication.imageLoader.displayImage(bean.avatar, iva, Constant.head_options);
        // Shows the send time, two spaces, then the bean's position text.
        holder.time.setText(bean.send_time+"  "+bean.position);
        holder.context.setText(bean.content+(bean.recv_name!=null?bean.recv_name:""));
        SpannableStringBuilder style=new SpannableStringBuilder(holder.context.getText().toString());
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.RED);
        // The red span covers only the appended name. Example: content "Hi " plus recv_name "Tom"
        // gives "Hi Tom", so the span runs from index 3 to 6.
        if(bean.recv_name!=null&&!bean.recv_name.equals(""))
            style.setSpan(yellowSpan,bean.content.length(), holder.context.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SmileyParser.init(context);
        SmileyParser parser = SmileyParser.getInstance();
        // Each match of the parser's pattern in the displayed text gets an ImageSpan of the
        // drawable mapped to the matched key. The matched characters stay in the text underneath
        // the image.
        Matcher matcher = parser.pattern.matcher(holder.context.getText().toString());
        while (matcher.find()) {
            //先通过Key获取图片
            int resId=parser.smileyMap.get(matcher.group()).intValue();
            style.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Setting the builder as the text keeps both the color span and the image spans.
        holder.context.setText(style);
        // The value "1" selects one drawable and "2" selects the other; any other value hides the
        // icon entirely.
        if (bean.sex.equals("1")) {
            holder.sex.setImageResource(R.drawable.friend_nan);
        } else if (bean.sex.equals("2")) {
            holder.sex.setImageResource(R.drawable.friend_nv);
        } else {
            holder.sex.setVisibility(View.GONE);
        }
        holder.userid.setText(bean.user_id);
        holder.msgid.setText(bean.msg_id);
        // Only replies whose user_id equals the logged-in user's id show the delete icon. Each
        // such icon's listener carries that row's msg_id.
        if (bean.user_id != null && bean.user_id.equals(evradorApplication.getUser_id())) {
            holder.delimg.setVisibility(View.VISIBLE);
            holder.delimg.setOnClickListener(new removeListener(bean.msg_id));
        }

        return view;
    }



    /**
     * Builds a two-button confirmation dialog. Cancel only dismisses it; the delete button removes
     * msgid locally and on the server, then dismisses.
     */
    private void ShowDelDialog(final String msgid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确定要删除该条回复？");
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                    }
                });
        builder.setPositiveButton("删除",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        removeOneList(msgid);
                        dialog.dismiss();

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 从本地及服务器删除该条信息
     *
     * @param msgid
     */
    private void removeOneList(String msgid) {
        for (int i = 0; i < list.size(); i++) {
            FriendMsg bean = list.get(i);
            if (bean.msg_id.equals(msgid)) {
                list.remove(i);
                delete(bean.msg_id);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 服务器删除
     */
    private void delete(String msg_id) {
        // The request carries the form parameters and a DelCallBackListener. It runs on the thread
        // pool, off the calling thread.
        TNTHttpRequest request = new TNTHttpRequest("http://ajson.cookapp.example/v1/Gang/delMsg", DelData(msg_id),
                new DelCallBackListener(), context, 0);
        ThreadPoolUtils.execute(request);
    }

    /**
     * 删除该条回复
     */
    private List<BasicNameValuePair> DelData(String msg_id) {
        // A single form pair named msg_id carries the message id.
        List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
        Data.add(new BasicNameValuePair("msg_id", msg_id));
        return Data;
    }

    /**
     * Reacts to the delete request's result. Back passes the reply to the base class and then
     * sends a broadcast with the delete action string. ErrorData passes it on and shows the error
     * string as a toast for 3000 ms.
     */
    private class DelCallBackListener extends TNTResult {
        @Override
        public void Back(String result) {
            super.Back(result);
            context.sendBroadcast(new Intent("com.evrador.client.android.delete.repeat.action"));
        }

        @Override
        public void ErrorData(String result) {
            super.ErrorData(result);
            CustomToast.showMessage(context, R.string.result_error, 3000);
        }
    }

    /**
     * Captures its row's msg_id at bind time, so the dialog acts on that message.
     */
    private class removeListener implements View.OnClickListener{
        String msgid;
        public removeListener(String msgid){
            this.msgid=msgid;
        }
        @Override
        public void onClick(View v) {
            ShowDelDialog(msgid);
        }
    }
}
