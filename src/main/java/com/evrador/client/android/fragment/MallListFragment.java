/*
 * Loads goods from the listGoods endpoint into a pull-to-refresh list and lets the user narrow it
 * by zone, cuisine and sort order through three dialogs. Every request is built by getData from
 * the filter ids kept on EvradorApplication plus currentPage, so a filter change only needs to
 * store the new id and reload page 1. GetListCallBackListener replaces the list with a fresh
 * adapter, MoreCallBackListener appends to mallList, and both recompute totalPage to decide
 * whether pull-up stays on. Zone and cuisine options are fetched from initCity on first use, with
 * list_type remembering which dialog to open once they arrive.
 */
package com.evrador.client.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.MallListAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.CookBean;
import com.evrador.client.android.bean.InitCityCuisineBean;
import com.evrador.client.android.bean.MallBean;
import com.evrador.client.android.bean.MallListBean;
import com.evrador.client.android.bean.ZoneBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.MallDetailActivity;
import com.tnt.technology.animation.AminActivity;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.Mode;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase.OnRefreshListener2;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * Lists a paged mall catalogue filtered by the area, cuisine and sort choices kept on
 * EvradorApplication. Pull-down reloads page 1 and pull-up appends the next page.
 */
public class MallListFragment extends Fragment implements
		OnRefreshListener2<ListView>, OnItemClickListener {
	private static final String TAG = "MallListFragment";
	private View view;
	private PullToRefreshListView mPullRefreshListView;
	private MallListAdapter myAdapter = null;
	private ListView dataListView;
	/**
	 * The 1-based page that the next request sends; onPullUpToRefresh bumps it before the request,
	 * and the next-page callbacks step it back when that page fails.
	 */
	private int currentPage = 1;
	/**
	 * Page count derived from the last successful response; compared with currentPage to switch
	 * pull-up off on the last page.
	 */
	private int totalPage = 0;
	/**
	 * Set only by onPullDownToRefresh, so GetListCallBackListener ends the pull animation for user
	 * pulls but not for the first load from onCreateView.
	 */
	private boolean isXiaLa = false;
	private List<MallBean> mallList;
	private MallListFragmentReciver mlfreciver;
	private Dialog dialog;
	private EvradorApplication evradorApplication;
	@InjectView(R.id.quyu)
	LinearLayout quyu;
	@InjectView(R.id.mallZoneList)
	TextView mallZoneList_view;
	@InjectView(R.id.mallCookList)
	TextView mallCookList_view;
	@InjectView(R.id.caixi)
	LinearLayout caixi;
	@InjectView(R.id.paixu)
	LinearLayout paixu;
	@InjectView(R.id.mallOrderList)
	TextView mallOrderList_view;
	/**
	 * These title arrays are fields because each dialog's click handler reads the array built by
	 * its most recent show, indexed by the clicked position.
	 */
	private String[] mallOrderString = null;
	private String[] mallZoneString = null;
	private String[] mallCookString = null;
	/**
	 * Pending dialog while initCity loads: 0 none, 1 zone (quyuListener), 2 cuisine
	 * (caixiListener); ListCallBackListener reads it and resets it to 0.
	 */
	private int list_type = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mall_list_fragment, null);
		ButterKnife.inject(this, view);
		// Must be set before initView and initData, which both read or write the filter state kept
		// on the application.
		evradorApplication = (EvradorApplication) getActivity().getApplication();
		initView();
		// Created before initData because GetListCallBackListener dismisses this dialog when the
		// first response arrives.
		dialog = LoadDialog
				.createProgressDialog(getActivity(), R.string.data_loading, 1);
		initData();
		return view;
	}

	private void initView() {
		// Resets the sort to the first option offered by paixuListener each time the view is
		// created; zone and cuisine ids stay as they were on the application.
		evradorApplication.setMallOrderId("FA");
		evradorApplication.setMallOrderName("由近到远");
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		// BOTH enables pull-down reload and pull-up paging; the list callbacks narrow it to
		// PULL_FROM_START once the last page is reached.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
		dataListView.setOnItemClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered against the activity here and unregistered in onDestroy, or here when the view
		// is recreated. Both calls must use the same receiver instance.
		if (mlfreciver != null) {
			getActivity().unregisterReceiver(mlfreciver);
		}
		mlfreciver = new MallListFragmentReciver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrador.client.android.finish.selcity.action");
		getActivity().registerReceiver(mlfreciver, filter);

	}

	/**
	 * Sends whatever currentPage holds, so callers set it first: onPullDownToRefresh sets 1, and
	 * the first load relies on the field's initial 1.
	 */
	private void initData() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.shop.example/v1/Mall/listGoods",
				getData(), new GetListCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Builds the same parameter set for first-page and next-page requests; only page differs
	 * between them, read from currentPage at call time.
	 */
	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("lat", evradorApplication.getLatitude()));
		Data.add(new BasicNameValuePair("lng", evradorApplication.getLongitude()));
		Data.add(new BasicNameValuePair("city", evradorApplication
				.getCityCode()));
		Data.add(new BasicNameValuePair("zone", evradorApplication
				.getMallZoneId()));
		Data.add(new BasicNameValuePair("cook", evradorApplication
				.getMallCookId()));
		Data.add(new BasicNameValuePair("order", evradorApplication
				.getMallOrderId()));
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		return Data;
	}

	/**
	 * Same endpoint and parameters as initData, but the response goes to MoreCallBackListener,
	 * which appends instead of replacing.
	 */
	public void getMoreList() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.shop.example/v1/Mall/listGoods",
				getData(), new MoreCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	/**
	 * Reads the goods id from the clicked row's goodsid TextView rather than looking it up in
	 * mallList by position, and passes it to MallDetailActivity as goods_id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView goodsid = (TextView) view.findViewById(R.id.goodsid);
		Intent intent = new Intent();
		intent.putExtra("goods_id", goodsid.getText().toString());
		intent.setClass(getActivity(), MallDetailActivity.class);
		getActivity().startActivity(intent);
		new AminActivity(getActivity()).EnderOutNullActivity();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Back to page 1, with the flag set so the callback closes the pull header; the shown list
		// is only replaced once the response succeeds.
		currentPage = 1;
		isXiaLa = true;
		initData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request so getData sends the next page. Example: page 2 is shown,
		// pulling up asks for 3, and a failure steps it back to 2 so the next pull retries 3.
		currentPage++;
		getMoreList();

	}

	/**
	 * Used only after appending, so the adapter must be holding the same mallList object that
	 * MoreCallBackListener added to, or the new rows will not appear.
	 */
	private void refresh() {
		myAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Issues no request itself: it closes any running pull, limits the list to pull-from-start and
	 * puts it into the refreshing state; GetListCallBackListener turns pull-up back on if more
	 * pages exist.
	 */
	private void selectedRefresh() {
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setRefreshing(true);
	}

	/**
	 * Handles first-page responses from both the initial load and pull-down; results that arrive
	 * while the fragment is not visible are ignored entirely.
	 */
	private class GetListCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (isVisible()) {
				super.Back(result);
				LoadDialog.dissmis(dialog);
				MallListBean bean = (MallListBean) JsonHelper.parseObject(
						result, MallListBean.class);
				// An unparseable response leaves the current list untouched and only ends a
				// running pull.
				if (bean == null) {
					if (isXiaLa) {
						isXiaLa = false;
						mPullRefreshListView.onRefreshComplete();
					}
					return;
				}
				if (bean.stat != null && bean.stat.equals("0")) {
					// The server's page replaces the requested one; a missing page counts as 1.
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					// Ceiling of count / onepage: count 45 with onepage 10 gives 45 % 10 = 5, so 4
					// + 1 = 5 pages, while count 40 gives exactly 4. Both must be numeric strings
					// and onepage non-zero, or Integer.valueOf or the division throws.
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) : Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) + 1;
					// Page 5 of 5 turns pull-up off; page 2 of 5 turns it back on, which also
					// undoes the PULL_FROM_START set by selectedRefresh.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(Mode.BOTH);
					}
					// Either branch installs a new adapter, so a filter with no results shows an
					// empty list instead of the previous rows, and mallList is non-null for later
					// appends.
					if (bean.list != null && bean.list.size() > 0) {
						mallList = new ArrayList<MallBean>();
						mallList = bean.list;
						myAdapter = new MallListAdapter(mallList,
								getActivity());
						dataListView.setAdapter(myAdapter);
					} else {
						mallList = new ArrayList<MallBean>();
						myAdapter = new MallListAdapter(mallList,
								getActivity());
						dataListView.setAdapter(myAdapter);
					}

				} else {
					CustomToast.showMessage(getActivity(), bean.msg + "", 3000);
				}
				// Clears the flag and closes the pull header after both a success and a non-zero
				// stat.
				if (isXiaLa) {
					isXiaLa = (isXiaLa == true ? false : true);
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		/**
		 * Network or server failure: the old list stays, the loading dialog closes and a pull in
		 * progress is ended.
		 */
		@Override
		public void ErrorData(String result) {
			if (isVisible()) {
				super.ErrorData(result);
				LoadDialog.dissmis(dialog);
				if (isXiaLa) {
					isXiaLa = !isXiaLa;
					mPullRefreshListView.onRefreshComplete();
				}
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}
	}

	/**
	 * Handles next-page responses started by onPullUpToRefresh; unlike the first-page callback it
	 * never touches the loading dialog.
	 */
	private class MoreCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (isVisible()) {
				super.Back(result);
				MallListBean bean = (MallListBean) JsonHelper.parseObject(
						result, MallListBean.class);
				if (bean == null) {
					mPullRefreshListView.onRefreshComplete();
					return;
				}
				if (bean.stat != null && bean.stat.equals("0")) {
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) : Integer
							.valueOf(bean.count)
							/ Integer.valueOf(bean.onepage) + 1;
					// Appends only when a first page has already created mallList.
					if (bean.list != null && mallList != null) {
						for (MallBean pr : bean.list) {
							mallList.add(pr);
						}
					}

				} else {
					// Rejected page: undo the increment from onPullUpToRefresh so the next pull
					// asks for the same page.
					currentPage--;
				}
				// mallList is still null when no first page has loaded, so there is no adapter to
				// refresh and only the server message is shown.
				if (mallList != null) {
					refresh();
					// Only switches pull-up off here; a full reload through
					// GetListCallBackListener is what can switch it back on.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(Mode.PULL_FROM_START);
					}
				} else {
					mPullRefreshListView.onRefreshComplete();
					CustomToast.showMessage(getActivity(), bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			if (isVisible()) {
				super.ErrorData(result);
				// Undo the page increment so the failed page is requested again on the next pull.
				currentPage--;
				mPullRefreshListView.onRefreshComplete();
				CustomToast.showMessage(getActivity(), R.string.result_error,
						3000);
			}
		}
	}

	@OnClick(R.id.paixu)
	void paixuListener() {
		// Fixed sort options; each id is what getData later sends as order, and FA matches the
		// default set in initView.
		final ArrayList<Map> mallOrderList = new ArrayList<Map>();
		Map<String, String> paramsTitle = new HashMap<String, String>();
		paramsTitle.put("id", "FA");
		paramsTitle.put("name", "由近到远");
		Map<String, String> params3 = new HashMap<String, String>();
		params3.put("id", "PA");
		params3.put("name", "价格升序");
		Map<String, String> params4 = new HashMap<String, String>();
		params4.put("id", "PD");
		params4.put("name", "价格降序");
		mallOrderList.add(paramsTitle);
		mallOrderList.add(params3);
		mallOrderList.add(params4);
		mallOrderString = null;
		mallOrderString = new String[] {};
		// The title array is built in the same order as mallOrderList, so the dialog's clicked
		// index arg1 points at the matching map in both.
		for (int i = 0; i < mallOrderList.size(); i++) {
			String mallOrderName = (String) mallOrderList.get(i).get("name");
			mallOrderString = arrayInsert(mallOrderString, mallOrderName);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("排序");
		builder.setItems(mallOrderString, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				String mallOrderName = mallOrderString[arg1];
				mallOrderList_view.setText(mallOrderName);
				String mall_Order_Id = (String) mallOrderList.get(arg1).get(
						"id");
				String mall_Order_Name = (String) mallOrderList.get(arg1).get(
						"name");
				// Stored on the application so getData picks up the new sort on the reload that
				// selectedRefresh starts.
				evradorApplication.setMallOrderId(mall_Order_Id);
				evradorApplication.setMallOrderName(mall_Order_Name);

				selectedRefresh();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@OnClick(R.id.quyu)
	void quyuListener() {
		// Zones come from the initCity response; if none are cached yet, fetch them first and let
		// ListCallBackListener open the dialog through list_type 1.
		if (evradorApplication.zonelist == null
				|| evradorApplication.zonelist.size() <= 0) {
			list_type = 1;
			setCityAndCuisineAnd();
		} else {
			showZone();
		}

	}

	private void showZone() {
		List list = new ArrayList<Map<String, String>>();
		Map<String, String> paramsTitle = new HashMap<String, String>();
		paramsTitle.put("id", "");
		paramsTitle.put("name", "全城");

		// A fixed first entry sits ahead of the cached zones, so dialog index i maps to zonelist
		// index i - 1: index 0 is the fixed entry and index 3 is zonelist index 2.
		list.add(paramsTitle);
		for (ZoneBean z : evradorApplication.zonelist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", z.id);
			paramsList.put("name", z.name);
			list.add(paramsList);
		}

		final ArrayList<Map> mallZoneList = (ArrayList<Map>) list;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("区域");
		mallZoneString = null;
		mallZoneString = new String[] {};
		if (mallZoneList != null && mallZoneList.size() > 0) {
			for (int i = 0; i < mallZoneList.size(); i++) {
				String mallZoneName = (String) mallZoneList.get(i).get("name");
				mallZoneString = arrayInsert(mallZoneString, mallZoneName);
			}
			builder.setItems(mallZoneString,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String mallZoneName = mallZoneString[arg1];
							mallZoneList_view.setText(mallZoneName);
							String mall_Zone_Id = (String) mallZoneList.get(
									arg1).get("id");
							String mall_Zone_Name = (String) mallZoneList.get(
									arg1).get("name");
							evradorApplication.setMallZoneId(mall_Zone_Id);
							evradorApplication.setMallZoneName(mall_Zone_Name);
							selectedRefresh();

						}
					});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Fetches the city, zone and cuisine lists; whichever dialog list_type names is opened when
	 * they arrive.
	 */
	private void setCityAndCuisineAnd() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://api.shop.example/v1/Init/initCity",
				initCityData(), new ListCallBackListener(), getActivity(), 0);
		ThreadPoolUtils.execute(request);
	}

	private class ListCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			if (isVisible()) {
				super.Back(result);
				InitCityCuisineBean bean = (InitCityCuisineBean) JsonHelper
						.parseObject(result, InitCityCuisineBean.class);
				// Replaces the SID and all three cached lists on the application, so anything else
				// reading those fields sees the new data too.
				if (bean != null && bean.stat.equals("0")) {
					evradorApplication = (EvradorApplication) getActivity()
							.getApplication();
					evradorApplication.setSID(bean.SID);
					evradorApplication.citylist = bean.citylist;
					evradorApplication.zonelist = bean.zonelist;
					evradorApplication.cooklist = bean.cooklist;

					// Reset after opening so a later initCity response does not reopen the same
					// dialog.
					if (list_type == 1) {
						showZone();
						list_type = 0;
					} else if (list_type == 2) {
						showCook();
						list_type = 0;
					}

				}
			}
		}

		/**
		 * On failure no dialog opens; list_type is cleared so the next tap starts over.
		 */
		@Override
		public void ErrorData(String result) {
			if (isVisible()) {
				super.ErrorData(result);
				list_type = 0;
			}
		}
	}

	private List<BasicNameValuePair> initCityData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("wifi", "1"));
		return Data;
	}

	@OnClick(R.id.caixi)
	void caixiListener() {
		// Same lazy fetch as quyuListener, with list_type 2 selecting the cuisine dialog.
		if (evradorApplication.cooklist == null
				|| evradorApplication.cooklist.size() <= 0) {
			list_type = 2;
			setCityAndCuisineAnd();
		} else {
			showCook();
		}

	}

	private void showCook() {
		List list = new ArrayList<Map<String, String>>();
		Map<String, String> paramsTitle = new HashMap<String, String>();
		paramsTitle.put("id", "");
		paramsTitle.put("name", "不限");

		// A fixed first entry sits ahead of the cached cuisines, so a clicked index i maps to
		// cooklist index i - 1.
		list.add(paramsTitle);
		for (CookBean c : evradorApplication.cooklist) {
			Map<String, String> paramsList = new HashMap<String, String>();
			paramsList.put("id", c.id);
			paramsList.put("name", c.name);
			list.add(paramsList);
		}

		final ArrayList<Map> mallCookList = (ArrayList<Map>) list;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("菜系");
		mallCookString = null;
		mallCookString = new String[] {};
		if (mallCookList != null && mallCookList.size() > 0) {
			for (int i = 0; i < mallCookList.size(); i++) {
				String mallCookName = (String) mallCookList.get(i).get("name");
				mallCookString = arrayInsert(mallCookString, mallCookName);
			}

			builder.setItems(mallCookString,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String mallCookName = mallCookString[arg1];
							mallCookList_view.setText(mallCookName);
							String mall_Cook_Id = (String) mallCookList.get(
									arg1).get("id");
							String mall_Cook_Name = (String) mallCookList.get(
									arg1).get("name");
							evradorApplication.setMallCookId(mall_Cook_Id);
							evradorApplication.setMallCookName(mall_Cook_Name);
							selectedRefresh();

						}
					});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Returns a new array one longer with str at the end, leaving arr unchanged: {"a"} plus "b"
	 * gives {"a", "b"}. arr must be non-null, which is why callers start from an empty array.
	 */
	private static String[] arrayInsert(String[] arr, String str) {
		int size = arr.length;
		String[] tmp = new String[size + 1];
		System.arraycopy(arr, 0, tmp, 0, size);
		tmp[size] = str;
		return tmp;
	}

	/**
	 * Receives the city-selection finish action registered in onActivityCreated and restarts the
	 * list reload so getData picks up the new city code.
	 */
	private class MallListFragmentReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.evrador.client.android.finish.selcity.action")) {
				selectedRefresh();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mlfreciver != null) {
			getActivity().unregisterReceiver(mlfreciver);
		}
	}
}
