/*
 * Search screen whose behavior depends on the searchtype extra. Shop-list searches forward the
 * query, with party size and time, to ReserveListActivity; food-special searches pass it to
 * FoodSpecialSearchActivity. Each typed query is saved in the searchmsg history table, which is
 * held at ten rows by evicting the oldest before inserting. onResume reloads that history
 * newest-first, with a trailing clear-history row. Tapping a history row copies its text into the
 * edit box, while tapping the last row empties the table.
 */
package com.evrador.client.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.SearchAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.sqlite.bean.SearchMsgBean;
import com.evrador.client.android.sqlite.dao.SearchMsgDaoImpl;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.view.toast.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends Activity implements AdapterView.OnItemClickListener {
	@InjectView(R.id.beback)
	TextView beback;
	/**
	 * Party size forwarded to ReserveListActivity; it stays 6 unless a shop-list search supplies a
	 * num extra.
	 */
	private int 				   num = 6;
	/**
	 * Taken from the ydtime extra and forwarded under the datatime key.
	 */
	private String 				   ydTime;
	@InjectView(R.id.listview)
	ListView                       listview;
	@InjectView(R.id.search_text)
	EditText search_text;
	private String  type;
	private List<SearchMsgBean>    list;
	private SearchAdapter          sAdapter;
	private EvradorApplication      evradorApplication;
	/**
	 * Set once a history row is picked; while it is true, submitted searches are not written to
	 * history again.
	 */
	private boolean                isSelected = false;

	@OnClick(R.id.beback)
	void backListener(){
		finish();
		new AminActivity(SearchActivity.this).ExitActivity();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		ButterKnife.inject(this);
		evradorApplication = (EvradorApplication) getApplication();
		initData();
		// Assumes initData has already set type, because the search branch dereferences it.
		search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action triggers anything; returning false leaves the
				// event to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!isSelected && search_text.length() > 0) {
						editSearchSql(search_text.getText().toString());
					}
					if (type.equals("search_shoplist")) {
						search_leftListener();
					} else if (type.equals("search_foodspecial")) {
						Intent intent = new Intent(SearchActivity.this,FoodSpecialSearchActivity.class);
						intent.putExtra("search_con", search_text.getText().toString());
						startActivity(intent);
						finish();
			        	new AminActivity(SearchActivity.this).ExitActivity();
					}
			}
			return false;
		}
	    });
	}
	
	/**
	 * The searchtype extra is required, since type is dereferenced here and again in the search
	 * handler. The num and ydtime extras are read only for shop-list searches.
	 */
	private void initData() {
		 Intent intent = getIntent();
		 type = intent.getStringExtra("searchtype");
		 if(type.equals("search_shoplist")){
			 num = intent.getIntExtra("num", 6);
			 ydTime = intent.getStringExtra("ydtime"); 
		 } else if (type.equals("search_foodspecial")) {
		 }
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the history list on every resume, so queries saved before leaving appear when
		// the user returns.
		initSearchSql();
	}

	/**
	 * An empty query only shows a toast. Otherwise the query is stored as the application's
	 * address name and ReserveListActivity opens with an empty typeid. Unlike the food-special
	 * path, this screen is not finished.
	 */
	private void search_leftListener() {
		if (search_text.getText().toString().equals("")) {
			CustomToast.showMessage(SearchActivity.this, "亲，还没有输入内容", 3000);
		} else {
			evradorApplication.setAddressName(search_text.getText().toString());
			Intent intent = new Intent(SearchActivity.this, ReserveListActivity.class);
			intent.putExtra("num", num);
			intent.putExtra("datatime", ydTime);
			intent.putExtra("name", search_text.getText().toString());
			intent.putExtra("typeid", "");
			startActivity(intent);
			new AminActivity(SearchActivity.this).EnderOutNullActivity();
		}
	}

	/**
	 * Finds the oldest row by parsing each row's timestamp. For times 10:00, 09:30 and 11:00, the
	 * 09:30 row is deleted. A row whose time fails to parse is skipped, and the current candidate
	 * is kept.
	 */
	private void editSearchSql(String con) {
		SearchMsgDaoImpl smsDao = new SearchMsgDaoImpl(SearchActivity.this);
		List<SearchMsgBean> searchlist = new ArrayList<SearchMsgBean>();
		searchlist = smsDao.find();
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Eviction starts only once ten rows exist, and then exactly one row is removed per
		// insert.
		if (searchlist != null	&& searchlist.size() >= 10) {
			SearchMsgBean bean = null;
			for (SearchMsgBean searchMsgBean : searchlist) {
				if (bean == null) {
					bean = searchMsgBean;
				} else {
					try {
						long tagtime = form.parse(bean.getTime()).getTime();
						long nowtime = form.parse(searchMsgBean.getTime()).getTime();
						if (tagtime > nowtime) {
							bean = searchMsgBean;
						}
					} catch (ParseException e) {
					}
				}
			}
			smsDao.delete(bean.getId());
		}
		SearchMsgBean newbean = new SearchMsgBean();
		newbean.setCon(con);
		Date date = new Date();
		// Seconds precision lets the eviction above order entries saved within the same minute.
		newbean.setTime(form.format(date));
		Long.valueOf(smsDao.insert(newbean));
	}

	/**
	 * Rows come back newest id first. A bean with only con set is appended as the clear-history
	 * entry, and onItemClick treats that last position as clear.
	 */
	private void initSearchSql() {
		list = new ArrayList<SearchMsgBean>();
		SearchMsgDaoImpl searchMsg = new SearchMsgDaoImpl(SearchActivity.this);
		list = searchMsg.rawQuery( "select * from searchmsg order by id desc", null);
		SearchMsgBean lastbean = new SearchMsgBean();
		lastbean.setCon("清除记录");
		list.add(lastbean);
		sAdapter = new SearchAdapter(list, SearchActivity.this);
		listview.setAdapter(sAdapter);
		listview.setOnItemClickListener(this);

	}

	/**
	 * Deletes every row, then shows a list holding only the clear-history entry, which keeps the
	 * last-position rule valid.
	 */
	private void clearSearchSql() {
		SearchMsgDaoImpl searchMsg = new SearchMsgDaoImpl(SearchActivity.this);
		searchMsg.execSql("delete from searchmsg", null);
		list = new ArrayList<SearchMsgBean>();
		SearchMsgBean lastbean = new SearchMsgBean();
		lastbean.setCon("清除记录");
		list.add(lastbean);
		sAdapter = new SearchAdapter(list, SearchActivity.this);
		listview.setAdapter(sAdapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last position is always the appended clear-history entry, even when the history is
		// empty.
		if (position == list.size() - 1) {
			clearSearchSql();
		} else {
			isSelected = true;
			// Reads the text from the tapped row's con view rather than from the list, so it shows
			// exactly what is displayed.
			TextView con = (TextView) view.findViewById(R.id.con);
			search_text.setText(con.getText());
			search_text.requestFocus();
			// 将光标移动到文字的后面
			search_text.setSelection(con.getText().length());
			InputMethodManager imm = (InputMethodManager) search_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back finishes this screen with the exit animation directly; super is not called for any
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  //如果是按的返回键。
			finish();
        	new AminActivity(SearchActivity.this).ExitActivity();
		}
		return false;
	}

}
