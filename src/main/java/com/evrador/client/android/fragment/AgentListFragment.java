/*
 * Shows a paged agent list for the current city in a CustomListView, with two agents per row.
 * onCreateView requests page 1 and creates customHandler. The request callback turns the JSON
 * reply into string maps, works out the total page count and posts the list to that handler, which
 * installs a new MyAdapter or shows the empty-state text. Pull-to-refresh steps one page back and
 * load-more one page forward after a two-second delay, each reusing pageParams with a new "page"
 * value, so a single page of agents is shown at a time. Tapping either half of a row opens
 * AgentGetActivity with that agent's agent_id.
 */
package com.evrador.client.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrador.client.android.R;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.net.NewsRequestUtils;
import com.evrador.client.android.net.RequestRunnable;
import com.evrador.client.android.ui.AgentGetActivity;
import com.evrador.client.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentListFragment extends Fragment implements CustomListView.IXListViewListener{
	private static final String TAG = "AgentListFragment";
	
	private CustomListView customListView = null;
	
	private TextView agentListNoData_view = null;
	
	private MyAdapter myAdapter = null;
	
	private Handler customHandler = null;
	
	/**
	 * The current page is 1-based; onCreateView sets it to 1 and changePageFlag keeps it in range.
	 */
	private int pageFlag = 0;

	/**
	 * The total page count is computed from each reply and stays 0 until the first reply arrives.
	 * changePageFlag then clamps a forward step to 1.
	 */
	private int countpage = 0;
	
	/**
	 * The request parameters hold "city" and "page" and are reused for every request.
	 */
	private HashMap<String, String> pageParams = null;
	private List<Map> List = null;

	/**
	 * 增减加载分页数
	 * @param direct false:减;true:加;
	 */
	private void changePageFlag(boolean direct){
		// Forward steps stop at countpage (never below 1) and backward steps stop at 1. With 3 pages,
		// load-more on page 3 stays on 3, and refresh on page 1 stays on 1.
		if(direct){
			pageFlag = pageFlag+1;
			if(pageFlag > countpage){
				pageFlag = Math.max(countpage, 1);
			}
		}
		if(!direct){
			pageFlag = pageFlag-1;
			if(pageFlag <= 0){
				pageFlag = 1;
			}
		}
		}
	
	/**
	 * Both indicators are stopped because either the header or the footer may have started the
	 * load.
	 */
	private void onLoad() {
		customListView.stopRefresh();
		customListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// customHandler is created on the main thread, so this runnable runs there two seconds
		// later. onLoad runs right after getList has issued the request.
		customHandler.postDelayed(new Runnable() {
			@Override
			public void run() {	
				changePageFlag(false);
				
				// Only the "page" entry is overwritten, so the city set in onCreateView stays.
				pageParams.put("page", Integer.toString(pageFlag));
				getList(pageParams);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		customHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changePageFlag(true);
				
				pageParams.put("page", Integer.toString(pageFlag));
				getList(pageParams);
				onLoad();
			}
		}, 2000);
	}
	
	public void getList(Map params){
		NewsRequestUtils.findListAgent(params, (EvradorApplication)getActivity().getApplication(), new RequestRunnable.RequestCallbackListener(){

			@Override
			public void onRequestSuccess(String url, String json) {
				// jsonList starts empty and is posted even after a JSONException. A broken reply
				// therefore shows either the empty view or the items parsed before the error.
				List<Map> jsonList = new ArrayList<Map>();		
				try {
					JSONObject dataJson = new JSONObject(json);
					String page = dataJson.getString("page");
					String count =dataJson.getString("count");//总个数,
					String onepage = dataJson.getString("onepage");
					int intOnePage = Integer.parseInt(onepage);
					int intCount = Integer.parseInt(count);
					// This is ceiling division: count 25 with onepage 10 gives 25/10+1 = 3 pages,
					// count 20 gives exactly 2, and count 0 gives 0.
					if(intCount%intOnePage==0){
						countpage = intCount/intOnePage;
					}else {
						countpage =intCount/intOnePage+1 ;//总页码数
					}
					
					Toast.makeText(getActivity(), "第"+page+"页, 共"+countpage+"页." , Toast.LENGTH_SHORT).show();
					
					JSONArray list = dataJson.getJSONArray("list");
					for (int i = 0; i < list.length(); i++){
						JSONObject info = list.getJSONObject(i);
						
						// Each agent is flattened into a map of strings. The adapter later reads
						// shop_name, vote_num, shop_order_count, agent_user_pic and agent_id from
						// it.
						Map<String, String> paramsList = new HashMap<String, String>();
						paramsList.put("agent_id", info.getString("agent_id"));
						paramsList.put("true_name", info.getString("true_name"));
						paramsList.put("agent_user_pic", info.getString("agent_user_pic"));
						paramsList.put("sex", info.getString("sex"));
						paramsList.put("vote_num", info.getString("vote_num"));
						paramsList.put("shop_id", info.getString("shop_id"));
						paramsList.put("shop_name", info.getString("shop_name"));
						paramsList.put("vote_num", info.getString("vote_num"));
						paramsList.put("shop_order_count", info.getString("shop_order_count"));
						paramsList.put("last_pay_time", info.getString("last_pay_time"));					
						jsonList.add(paramsList);
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				// The list is handed to customHandler so the views are updated in handleMessage.
				Message msg = new Message();
				msg.obj = jsonList;
				customHandler.sendMessage(msg);

			}
			
		});
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageFlag = 1;//起始页数
		pageParams = null;
		pageParams = new HashMap<String, String>();
		// The city comes from EvradorApplication.mkp.CityCode, and the first load always requests
		// page 1.
		pageParams.put("city", EvradorApplication.mkp.CityCode);
		pageParams.put("page", Integer.toString(pageFlag));
		//第一次加载
		getList(pageParams);
		View view = inflater.inflate(R.layout.fragment_shop_list, null);
		// shopListNoData is the empty-state text, shown instead of the list when no items come
		// back.
		agentListNoData_view = (TextView)view.findViewById(R.id.shopListNoData);
		customListView = (CustomListView)view.findViewById(R.id.listView);
		// Enabling pull-load shows the footer, and registering this fragment routes refresh and
		// load-more to onRefresh and onLoadMore.
		customListView.setPullLoadEnable(true);
		customListView.setXListViewListener(this);
		customListView.setDivider(null);		
		customHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Each message replaces the adapter with a new MyAdapter, so the row cache in lmap
			// starts empty for every page.
			List = (List<Map>)msg.obj;
			// A null or empty list hides the list view and shows the no-data text.
			if(List != null && List.size() > 0){
				myAdapter = new MyAdapter(List, getActivity());
				customListView.setAdapter(myAdapter);
				
				customListView.setVisibility(View.VISIBLE);
				agentListNoData_view.setVisibility(View.GONE);
			}
			else{
				customListView.setVisibility(View.GONE);
				agentListNoData_view.setVisibility(View.VISIBLE);
			}
		}
		};
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing every callback and message drops pending delayed loads and undelivered lists,
		// so nothing touches the views after they are destroyed.
		customHandler.removeCallbacksAndMessages(null);
	}
	
	@SuppressLint("UseSparseArrays")
	class MyAdapter extends BaseAdapter {
		HashMap<Integer,View> lmap= new HashMap<Integer,View>();
		// 填充数据的list
		private List<Map> list ;
		// 上下文
		private Context context;

		/**
		 * 实例化Adapter
		 * 
		 * @param list
		 * @param context
		 */
		public MyAdapter(List<Map> list, Context context) {
			this.list = list;
			this.context = context;
			
		}

		/**
		 * 获取Item的长度
		 */
		@Override
		public int getCount() {
			// The row count is the item count divided by two, rounded up: 5 items give 3 rows and
			// 4 items give 2.
			return (list.size()%2==0)?(list.size()/2):(list.size()/2+1);
		}

		/**
		 * 获取指定位置的Item
		 * 
		 * @param position
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * 获取指定位置的Item的ID
		 * 
		 * @param position
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = null;

			// A row is inflated and bound only the first time its position is requested, and after
			// that the cached view is returned.
			if (lmap.get(position) == null) {
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 填充的layout
			v = inflater.inflate(R.layout.activity_agent_list, null);
			// The left cell shows item position*2 and the right cell shows position*2+1, so row 2
			// shows items 4 and 5.
			final Map map = list.get(position*2);
			// 店铺名文本
			holder.agentListTrueName_view = (TextView) v.findViewById(R.id.agentListTrueName);
			holder.agentListTrueName_view.setText(map.get("shop_name").toString());
			
			holder.agentListVoteNum_view = (TextView)v.findViewById(R.id.agentListVoteNum);
			holder.agentListVoteNum_view.setText(map.get("vote_num").toString());
			holder.agentListShopOrderCount_view = (TextView)v.findViewById(R.id.agentListShopOrderCount);
			holder.agentListShopOrderCount_view.setText(map.get("shop_order_count").toString());
			holder.agentListAgentUserPic_view = (ImageView)v.findViewById(R.id.agentListAgentUserPic);
			EvradorApplication.imageLoader.displayImage(map.get("agent_user_pic").toString(), holder.agentListAgentUserPic_view);	
			
			// 每行显示两项,条目数为奇数时最后一行只有一项
			if(list.size() > position*2+1){
				Map map1 = list.get(position*2+1);
				holder.agentListTrueName_view1 = (TextView) v.findViewById(R.id.agentListTrueName1);
				holder.agentListTrueName_view1.setText(map1.get("shop_name").toString());
				
				holder.agentListVoteNum_view1 = (TextView)v.findViewById(R.id.agentListVoteNum1);
				holder.agentListVoteNum_view1.setText(map1.get("vote_num").toString());
				holder.agentListShopOrderCount_view1 = (TextView)v.findViewById(R.id.agentListShopOrderCount1);
				holder.agentListShopOrderCount_view1.setText(map1.get("shop_order_count").toString());
				holder.agentListAgentUserPic_view1 = (ImageView)v.findViewById(R.id.agentListAgentUserPic1);
				EvradorApplication.imageLoader.displayImage(map1.get("agent_user_pic").toString(), holder.agentListAgentUserPic_view1);	
			}else{
				// INVISIBLE keeps the right cell's space, so the lone left cell in the last row
				// keeps the same width as the cells in full rows.
				LinearLayout layout2 = (LinearLayout)v.findViewById(R.id.agent_list_item_layout2);
				layout2.setVisibility(View.INVISIBLE);
			}
			
			LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.agent_list_item_layout1);
			layout1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					Intent intent = new Intent();
					// The agent is looked up when the click happens, using the captured row
					// position, so the left cell opens item position*2.
					intent.putExtra("agent_id", list.get(position*2).get("agent_id").toString());
										
					intent.setClass(getActivity(), AgentGetActivity.class);
    				startActivity(intent);
				}
				
			});
			
			LinearLayout layout2 = (LinearLayout)v.findViewById(R.id.agent_list_item_layout2);
			layout2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					Intent intent = new Intent();
					// The right cell opens item position*2+1. That item exists only when the cell
					// was filled above.
					intent.putExtra("agent_id", list.get(position*2+1).get("agent_id").toString());
										
					intent.setClass(getActivity(), AgentGetActivity.class);
    				startActivity(intent);
				}
				
			});
			
			// The finished row is cached under its position so that later getView calls skip
			// inflating and binding again.
			lmap.put(position, v);
			v.setTag(holder);// 绑定ViewHolder对象 
			} else {
			v = lmap.get(position);
			ViewHolder holder = (ViewHolder) v.getTag();// 获取ViewHolder对象  
			}

			return v;
		}
	};
	
	/**
	 * Fields without a suffix hold the left cell's views, and fields ending in 1 hold the right
	 * cell's views.
	 */
	public static class ViewHolder{
		TextView agentListTrueName_view;
		TextView agentListVoteNum_view;
		TextView agentListShopOrderCount_view;
		ImageView agentListAgentUserPic_view;
		
		TextView agentListTrueName_view1;
		TextView agentListVoteNum_view1;
		TextView agentListShopOrderCount_view1;
		ImageView agentListAgentUserPic_view1;
	}
}
