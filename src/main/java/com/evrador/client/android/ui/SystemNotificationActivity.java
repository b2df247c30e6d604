/*
 * Shows the stored push messages in a list and reloads them whenever a push message is saved.
 * onCreate binds the views, then initView turns on left-edge swipe-back and registers a receiver
 * for the save action. initData then creates a loading dialog and starts an AsyncTask that reads
 * every row of the pushmsg table off the main thread. The task then fills the list, or shows a
 * toast when nothing was found. The receiver is unregistered in onDestroy, and both the Back key
 * and the back view close the screen through the swipe-back scroll.
 */
package com.evrador.client.android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.SystemNotifAdapter;
import com.evrador.client.android.sqlite.bean.PushMsgBean;
import com.evrador.client.android.sqlite.dao.PushMsgDaoImpl;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息集合
 */
public class SystemNotificationActivity extends SwipeBackActivity {

    @InjectView(R.id.listview)
    ListView listview;
    private List<PushMsgBean> pmList;
    private Dialog dialog;
    private SystemNotifAdapter snadapter;
    private PushMsgDaoImpl pmsDao;
    
    private SwipeBackLayout mSwipeBackLayout;
    private SysNotifReciver snreciver;

    @OnClick(R.id.back)
    void backListener() {
        scrollToFinishActivity();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_notification_activity);
        ButterKnife.inject(this);
        initView();
        initData();
        Utils.initSystemBar(this);
    }
    private void initView() {
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    
        snreciver = new SysNotifReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrador.client.android.push.msg.save.action");
        // Paired with unregisterReceiver in onDestroy; changing one side without the other
        // unbalances the registration.
        registerReceiver(snreciver, filter);
    }

    private void initData() {
        // Each call, including each one made by the receiver, replaces the dialog and DAO fields
        // and starts a separate task.
        dialog = LoadDialog.createProgressDialog(this, R.string.data_loading,
                1);
        pmsDao=new PushMsgDaoImpl(this);
        InitData getData =new InitData();
        getData.execute("");
    }

    private class InitData extends AsyncTask<String,String,String>{

        /**
         * Captured when the task is built, so onPostExecute dismisses the dialog created for this
         * load even if a later initData has replaced the field.
         */
        private final Dialog loadDialog = dialog;

        @Override
        protected String doInBackground(String... params) {
            pmList=new ArrayList<PushMsgBean>();
            StringBuffer sql=new StringBuffer();
            sql.append(" select * from pushmsg as p ");
            // The empty list created above is discarded here; a null result from the DAO is caught
            // by the check in onPostExecute.
            pmList=pmsDao.rawQuery(sql.toString(), null);
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            loadDialog.dismiss();
            // A null or empty result shows the no-messages toast and sets no adapter, so any list
            // shown by an earlier load stays on screen.
            if (pmList != null && pmList.size() > 0) {
                snadapter = new SystemNotifAdapter(pmList,SystemNotificationActivity.this);
                listview.setAdapter(snadapter);
            } else {
                CustomToast.showMessage(SystemNotificationActivity.this,
                        "暂无消息", 3000);
             }
            super.onPostExecute(result);
        }
        
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(snreciver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            scrollToFinishActivity();
        }
        // Returns false for every key, Back included, after starting the swipe-out finish for
        // Back.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class SysNotifReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits delivery to this action; on a match the whole table
            // is reloaded, not just the new message.
            if (intent.getAction().equals("com.evrador.client.android.push.msg.save.action")){
                initData();
            }
        }
        
    }

}
