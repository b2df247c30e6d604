/*
 * Shows the user's memorial days as a list split into years, with pinned year headers, and offers
 * adding, a reminder lead-time setting and deletion. onCreate binds the views and registers a
 * receiver for the edit broadcast. It then groups the shared list EvradorApplication.mkp.myDate
 * into mdblist and sublist with initDate, and builds MemorialDayAdapter from those two fields.
 * After an add (the receiver) or a server-confirmed delete (DelCallBackListener), mkp.myDate is
 * replaced, initYear is reset, and initDate and initializeAdapter run again, so the list is
 * rebuilt from the shared data rather than patched. The reminder settings are written straight
 * into EvradorApplication.systemSet.
 */
package com.evrador.client.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.MemorialDayBean;
import com.evrador.client.android.bean.MemorialDayEditBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.util.Utils;
import com.tnt.technology.activity.swipebacklayout.SwipeBackLayout;
import com.tnt.technology.activity.swipebacklayout.app.SwipeBackActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.SharedPrefer;
import com.tnt.technology.view.dialog.CustomDialog;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.fixed.PinnedSectionListView;
import com.tnt.technology.view.toast.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MemorialDayActivity extends SwipeBackActivity{
	
	@InjectView(R.id.add)
	LinearLayout add;
	
	@InjectView(R.id.leftset)
	LinearLayout leftset;
	
	@InjectView(R.id.list)
	PinnedSectionListView listview;
	
	/**
	 * Registered in initView and unregistered in onDestroy; it listens only for the edit action
	 * that MemorialDayAddActivity sends after a successful add.
	 */
	private MemorialDayReciver mdreciver;
    private MemorialDayAdapter mdadapter;
    
	private boolean hasHeaderAndFooter;
    private boolean isFastScroll;
    private boolean addPadding;
    private int mDatasetUpdateCount;
    private boolean isShadowVisible = true;
	
	/**
	 * The first entry of each run of same-year entries found by initDate; each one becomes one
	 * section header row.
	 */
	private List<MemorialDayBean> mdblist = null;
	/**
	 * Year of the previous entry seen while grouping; 0 means none yet, which is why callers reset
	 * it before rerunning initDate.
	 */
	private int initYear;
	
	private Dialog dialog;
	
	/**
	 * Maps a year as a string, such as "2015", to that year's entries in list order;
	 * generateDataset looks sections up here by the year of each mdblist entry.
	 */
	private Map<String, List<MemorialDayBean>> sublist = null;
    
    /**
     * A single yyyy-MM-dd parser shared by grouping, insertion and row rendering; it matches the
     * text MemorialDayAddActivity puts into the broadcast date extra.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    
    private SwipeBackLayout mSwipeBackLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memorial_day_activity);
        // Views must be bound before initializeAdapter uses listview, and initDate must fill
        // mdblist and sublist before the adapter constructor reads them.
        ButterKnife.inject(this);
        
        initView();
        initDate();
        initializeAdapter();
        Utils.initSystemBar(this);
    }
    
    private void initView(){
    	mSwipeBackLayout = getSwipeBackLayout();
        // Only a swipe starting at the left edge closes the screen.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    	mdreciver = new MemorialDayReciver();
    	IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.memorialday.edit.action");
		registerReceiver(mdreciver, filter);
    }
    
    // Groups the entries by year; the first entry of each year heads its section.
    private void initDate(){
    	try{
    		if(EvradorApplication.mkp.myDate != null){
        		mdblist = new ArrayList<MemorialDayBean>();
        		sublist = new HashMap<String, List<MemorialDayBean>>();
        		List<MemorialDayBean> list = null;
        		// Entries are grouped by consecutive runs of the same year, so the input is
        		// expected newest first. For example, two entries from 2015 followed by one from
        		// 2014 make mdblist hold the first and third entries, and sublist gets "2015" with
        		// two entries and "2014" with one.
        		for(int i=0;i<EvradorApplication.mkp.myDate.size();i++){
        			MemorialDayBean mbean = EvradorApplication.mkp.myDate.get(i);
        			Calendar calendar = Calendar.getInstance();
        			calendar.setTime(format.parse(mbean.mydate));
            		int year = calendar.get(Calendar.YEAR);
            		if(initYear != year){
            			mdblist.add(mbean);
            			list = new ArrayList<MemorialDayBean>();
            			list.add(mbean);
            			sublist.put(year+"", list);
            			initYear = year;
            		}else{
            			list.add(mbean);
            		}
        		}
        	}
    	}catch(Exception e){}
    	
    }
    
    @SuppressLint("NewApi")
	private void initializeAdapter() {
        listview.setFastScrollEnabled(isFastScroll);
        // A new adapter is created on every rebuild, and its constructor fills the rows from
        // mdblist and sublist at once.
        mdadapter = new MemorialDayAdapter(this,R.layout.memorialday_list_item, R.id.day_thing);
        listview.setAdapter(mdadapter);
    }

    
    @OnClick(R.id.add)
	void addListener(){
		// Opens the add screen; a new entry comes back here only through the edit broadcast, not
		// through an activity result.
		Intent intent = new Intent(this,MemorialDayAddActivity.class);
		this.startActivity(intent);
		new AminActivity(this).EnderActivity();
	}
    
    @OnClick(R.id.leftset) 
    void leftsetListener(){
    	
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.memorial_day_set, null);
        
        final CheckBox set_mem = (CheckBox) v.findViewById(R.id.set_mem);
        final TextView setday = (TextView) v.findViewById(R.id.setday);
        final EditText set_mem_day = (EditText) v.findViewById(R.id.set_mem_day);
        
        // setmem acts as a flag, where any non-null value means advance reminders are on;
        // setmem_num falls back to 3 when nothing has been saved.
        String setmem = EvradorApplication.systemSet.getString("setmem", null);
        final int setmem_num = EvradorApplication.systemSet.getInt("setmem_num", 3);
        // The listener is attached before the setChecked calls below, so when those calls change
        // the box they also update the label color, the field's enabled state and the stored flag.
        set_mem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
        	@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        		SharedPrefer sp = new SharedPrefer();
				if(isChecked){// 是不是被选中
					// The flag is saved as soon as the box is toggled, even if the dialog is then
					// closed without confirming.
					sp.setString(EvradorApplication.systemSet, "setmem", "y");
					setday.setTextColor(new Color().rgb(103, 103, 103));
		        	set_mem_day.setEnabled(true);
				}else{
					sp.setString(EvradorApplication.systemSet, "setmem", null);
					setday.setTextColor(new Color().rgb(206, 206, 206));
		        	set_mem_day.setEnabled(false);
				}
			}
        });
        
        if(setmem != null){
        	set_mem.setChecked(true);
        	set_mem_day.setText(setmem_num+"");
        }else{
        	set_mem.setChecked(false);
        }
        
        CustomDialog.CreateViewDialog(this, "设置提前提醒时间", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The number is stored only while the box is checked; an empty field is saved as 0
				// instead of keeping the old value.
				if(set_mem.isChecked()){
					String num = set_mem_day.getText().toString();
					if(num.equals("")){
						num = "0";
					}
					SharedPrefer sp = new SharedPrefer();
					sp.setInt(EvradorApplication.systemSet, "setmem_num", Integer.valueOf(num));
				}
				dialog.dismiss();
			}
		}, v, "设置");
    	
    }
    
    /**
     * Rebuilds an entry from the broadcast extras, inserts it into mkp.myDate by date, and redraws
     * the whole list.
     */
    private class MemorialDayReciver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.evrador.client.android.memorialday.edit.action")){
				String id = intent.getStringExtra("mdbean_id");
				String title = intent.getStringExtra("mdbean_title");
				String date = intent.getStringExtra("mdbean_date");
				MemorialDayBean mbean = new MemorialDayBean();
				mbean.id = id;
				mbean.title = title;
				mbean.mydate = date;
				List<MemorialDayBean> myDate;
				if(EvradorApplication.mkp.myDate != null){
					try {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(format.parse(mbean.mydate));
						// A fresh list is filled and swapped in at the end, so the old shared list
						// is not changed in place.
						myDate = new ArrayList<MemorialDayBean>();
						if(EvradorApplication.mkp.myDate.size() > 0){
							// Insert the new entry so the list stays ordered by date, newest first.
							boolean isadd = false;
							// Example: with existing entries from 2016 and 2014 and a new one from
							// 2015, the 2016 entry is later and is copied first. The 2014 entry is
							// earlier, so the new entry goes before it, giving 2016, 2015, 2014.
							// An equal date also puts the new entry first.
							for(int i=0;i<EvradorApplication.mkp.myDate.size();i++){
								MemorialDayBean bean = EvradorApplication.mkp.myDate.get(i);
								Calendar cal = Calendar.getInstance();
								cal.setTime(format.parse(bean.mydate));
								if(!isadd){
									if(calendar.compareTo(cal)>0){
										myDate.add(mbean);
										myDate.add(bean);
										isadd = true;
									}else if(calendar.compareTo(cal)<0){
										myDate.add(bean);
										// The new entry is older than every existing one, so it is
										// appended after the last.
										if(!isadd && i == EvradorApplication.mkp.myDate.size()-1){
											myDate.add(mbean);
										}
									}else{
										myDate.add(mbean);
										myDate.add(bean);
										isadd = true;
									}
								}else{
									myDate.add(bean);
								}
							}
						}else{
							myDate.add(mbean);
						}
						EvradorApplication.mkp.myDate = myDate;
					} catch (ParseException e) {
					}
				}else{
					myDate = new ArrayList<MemorialDayBean>();
					EvradorApplication.mkp.myDate = myDate;
					myDate.add(mbean);
				}
		    	// initYear must go back to 0 so that the first entry opens a new section; this
		    	// rebuild also runs when parsing failed above, with the old list left in place.
		    	initYear = 0;
		    	initDate();
		    	initializeAdapter();
			}
		}
		
	}
	
    /**
     * One adapter row. A SECTION row carries the year's first entry and shows only its year, and
     * an ITEM row carries the entry it displays. type is also returned as the adapter view type,
     * so ITEM and SECTION must stay 0 and 1.
     */
    public static class Item {
        public static final int ITEM = 0;
        public static final int SECTION = 1;

        public final int type;
        public MemorialDayBean mdbean;

        /**
         * Index of the owning section in mdblist, set by generateDataset for both row kinds.
         */
        public int sectionPosition;
        public int listPosition;

        public Item(int type, MemorialDayBean mdb) {
            this.type = type;
            this.mdbean = mdb;
        }
        
    }
    
    private class MemorialDayAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
        private int resourceId;
    	
    	public MemorialDayAdapter(Context context, int resource, int textViewResourceId) {
        	super(context, resource, textViewResourceId);
            resourceId = resource;
            generateDataset();
        }
        
        /**
         * Lays rows out as a section row followed by that year's entries. The example in initDate
         * yields the 2015 header, two entries, the 2014 header and one entry, five rows in all.
         * Each section's entries are fetched by year, so sublist needs a key for every year in
         * mdblist.
         */
        public void generateDataset() {
        	try{
        		prepareSections(mdblist.size());
                for ( char i = 0; i < mdblist.size(); i++) {
                		Item section = new Item(Item.SECTION, null);
                        section.sectionPosition = i;
                    	section.mdbean = mdblist.get(i);
                        onSectionAdded(section, i);
                        add(section);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(format.parse(mdblist.get(i).mydate));
                        int year = calendar.get(Calendar.YEAR);
                        List<MemorialDayBean> sulist = sublist.get(year+"");
                        for(int j=0;j<sulist.size();j++){
                        	Item item = new Item(Item.ITEM, null);
                        	item.sectionPosition = i;
                        	item.mdbean = sulist.get(j);
                        	add(item);
                        }
                }
        	}catch(Exception e){
        		
        	}
        }
        
        /**
         * Empty hook, called once with the section count before any row is added.
         */
        protected void prepareSections(int sectionsNumber) {
        }
        
        /**
         * Empty hook, called for each section row just before it is added.
         */
        protected void onSectionAdded(Item section, int sectionPosition) {
        }
        
        /**
         * Builds a new row on each call instead of reusing convertView, by inflating the item
         * layout into a fresh LinearLayout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);

            ImageView day_img = (ImageView) userListItem.findViewById(R.id.day_img);
            TextView day_num = (TextView) userListItem.findViewById(R.id.day_num);
            TextView day_thing = (TextView) userListItem.findViewById(R.id.day_thing);
            ImageView delete = (ImageView) userListItem.findViewById(R.id.delete);
            final Item item = (Item)getItem(position);
            
            // Section rows hide the image and the delete button and show only the year on a grey
            // background.
            if(item.type == Item.SECTION){
            	day_img.setVisibility(View.GONE);
            	delete.setVisibility(View.GONE);
            	Calendar calendar = Calendar.getInstance();
            	try {
					calendar.setTime(format.parse(item.mdbean.mydate));
				} catch (ParseException e) {
				}
        		int year = calendar.get(Calendar.YEAR);
        		day_num.setText(year+"");
        		userListItem.setBackgroundColor(parent.getResources().getColor(R.color.huise));
            }else{
            	Calendar calendar = Calendar.getInstance();
            	try {
					calendar.setTime(format.parse(item.mdbean.mydate));
				} catch (ParseException e) {
				}
        		// Calendar months count from 0, so 1 is added: month index 2 is shown as 3月.
        		int month = calendar.get(Calendar.MONTH)+1;
        		int day = calendar.get(Calendar.DAY_OF_MONTH);
        		day_num.setText(month+"月"+day+"日");
        		// The delete button sends the entry's id to the server; the row disappears only
        		// after the server confirms, through DelCallBackListener.
        		delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MemorialDayDel(item.mdbean.id);
					}
				});
        		day_thing.setText(item.mdbean.title);
            }
            
            return userListItem;
        }
        
        /**
         * Two view types, matching the values of Item.ITEM and Item.SECTION that getItemViewType
         * returns.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return this.getItem(position).type;
        }

        /**
         * Only section rows are pinned, so the current year header stays at the top while
         * scrolling.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return (viewType == Item.SECTION);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Key code 4 is the back key, which closes the screen with the swipe-back animation; false
    	// is returned for every key, including back.
    	if(keyCode == 4){
    		scrollToFinishActivity();
    	}
    	return false;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void MemorialDayDel(String id){
    	// The progress dialog is kept in the dialog field so that DelCallBackListener can dismiss
    	// it on either outcome.
    	dialog = LoadDialog.createProgressDialog(this, R.string.delete_load, 2);
    	TNTHttpRequest request = new TNTHttpRequest(
				"http://api.example/v1/User/delMydate", getData(id),
				new DelCallBackListener(), this, 0);
		ThreadPoolUtils.execute(request);
    }

    private List<BasicNameValuePair> getData(String id){
    	List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
    	// The delete request carries only the entry id.
    	Data.add(new BasicNameValuePair("id", id));
	    return Data;
	}

    private class DelCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			MemorialDayEditBean bean = (MemorialDayEditBean) JsonHelper.parseObject(result, MemorialDayEditBean.class);
    		// A stat of "0" is treated as success. The entry removed is the one whose id the
    		// response returns, not the id that was sent, and the list is then rebuilt with
    		// initYear reset.
    		if(bean.stat.equals("0")){
    			List<MemorialDayBean> myDate = new ArrayList<MemorialDayBean>();
    			for(int i=0;i<EvradorApplication.mkp.myDate.size();i++){
    				MemorialDayBean mdb = EvradorApplication.mkp.myDate.get(i);
    				if(!mdb.id.equals(bean.id)){
    					myDate.add(mdb);
    				}
    			}
    			EvradorApplication.mkp.myDate = myDate;
    			initYear = 0;
    	    	initDate();
    	    	initializeAdapter();
    		}else{
    			 CustomToast.showMessage(MemorialDayActivity.this, bean.msg, 3000);
    		}
		}
		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(MemorialDayActivity.this, R.string.result_error, 3000);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initView, so the receiver does not outlive the activity.
		unregisterReceiver(mdreciver);
		super.onDestroy();
	}
    
}
