/*
 * Shows a shop's interaction messages in a paged pull-to-refresh list and lets the user post new
 * ones with inserted smileys. Pull-down reloads page one through GetDetailsCallBackListener, which
 * replaces list and iAdapter. Pull-up requests the next page through MoreCallBackListener, which
 * appends to that same list. currentPage, totalPage and isXiaLa are shared between the pull
 * handlers and these callbacks, and the callbacks switch the pull mode so that pull-up is offered
 * only while pages remain. Posting goes through SendCallBackListener, which clears the input on
 * success.
 */
package com.evrador.client.android.fragment.interaction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evrador.client.android.R;
import com.evrador.client.android.adapter.InteractionAdapter;
import com.evrador.client.android.app.EvradorApplication;
import com.evrador.client.android.bean.DefaultBean;
import com.evrador.client.android.bean.InteractionBean;
import com.evrador.client.android.bean.InteractionListBean;
import com.evrador.client.android.http.TNTResult;
import com.evrador.client.android.ui.MerchantActivity;
import com.evrador.client.android.util.Smileys;
import com.evrador.client.android.util.UtilTool;
import com.evrador.client.android.util.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tnt.technology.util.analytical.JsonHelper;
import com.tnt.technology.util.http.TNTHttpRequest;
import com.tnt.technology.util.http.ThreadPoolUtils;
import com.tnt.technology.util.tool.PreventContinuousClick;
import com.tnt.technology.view.dialog.LoadDialog;
import com.tnt.technology.view.listview.ylist.PullToRefreshBase;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;
import com.tnt.technology.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class InteractionFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private View view;
	@InjectView(R.id.edit_con)
	EditText edit_con;
	@InjectView(R.id.pull_refresh_list)
	PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.gv_emotion)
	GridView gv_emotion;
	@InjectView(R.id.send)
	Button send;
	private Dialog dialog;
	private ListView dataListView;

	/**
	 * Page to request next; pull-up raises it before sending, and the list callbacks overwrite it
	 * with the page the server reports.
	 */
	private int currentPage = 1;
	private String onepage = "20";
	/**
	 * Recomputed by each list callback from the server's count and onepage.
	 */
	private int totalPage = 0;
	/**
	 * Set only by a pull-down, so that GetDetailsCallBackListener knows a pull animation is
	 * running and must end it; the first load leaves it false.
	 */
	private boolean isXiaLa = false;
	/**
	 * Created together with iAdapter in GetDetailsCallBackListener, so a non-null list means
	 * iAdapter is set too.
	 */
	private List<InteractionBean> list;
	private InteractionAdapter iAdapter;

	@OnClick(R.id.biaoqing)
	void bgListener() {
		// Toggles the smiley grid; when showing it, the soft keyboard attached to edit_con's
		// window is hidden.
		if (gv_emotion.getVisibility() == View.VISIBLE) {
			gv_emotion.setVisibility(View.GONE);
		} else {
			gv_emotion.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_con.getWindowToken(), 0);
		}
	}

	@OnClick(R.id.send)
	void addInteractionListener() {
		// A second tap in quick succession only triggers Utils.quickClick; otherwise empty input
		// shows a toast, and anything else, even only spaces, is posted by AddInteraction.
		if (PreventContinuousClick.isFastDoubleClick()) {
			Utils.quickClick(getActivity());
		} else {
			if (edit_con.getText().toString().equals("")) {
				CustomToast.showMessage(getActivity(), "亲，还没写内容哦！", 3000);
			} else {
				AddInteraction();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.interaction_fragment, null);
		// Views must be injected before initView and initgridview touch them, and the list must be
		// set up before initData's request returns.
		ButterKnife.inject(this, view);
		initView();
		initgridview();
		initData();
		return view;
	}

	private void initView() {
		// BOTH allows pull-down reload and pull-up paging until a callback finds the last page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		dataListView = mPullRefreshListView.getRefreshableView();
	}

	/**
	 * 初始化gridview
	 */
	private void initgridview() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// One grid item per icon id, so grid position i equals index i in Smileys.sIconIds, which
		// ItemClickListener relies on.
		for (int i = 0; i < Smileys.sIconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", Smileys.sIconIds[i]);// 添加图像资源的ID
			map.put("ItemText", "NO." + String.valueOf(i));// 按序号做ItemText
			lstImageItem.add(map);
		}
		// Only ItemImage is mapped to a view; ItemText such as NO.3 is stored but not shown.
		SimpleAdapter saImageItems = new SimpleAdapter(getActivity(),
				lstImageItem, // 数据源
				R.layout.item_gridview_emotion, // 显示布局
				new String[] { "ItemImage" }, // 数据源的属性字段
				new int[] { R.id.blog_sendmsg_emotion });
		gv_emotion.setAdapter(saImageItems);
		gv_emotion.setOnItemClickListener(new ItemClickListener());
	}

	private void initData() {
		// GetDetailsCallBackListener dismisses this dialog on both its success and error paths.
		dialog = LoadDialog.createProgressDialog(getActivity(), R.string.hd_load,
				1);
		initList();
	}

	private void initList() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.shopapp.example/v1/Shop/listInteract",
				getData(), new GetDetailsCallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(request);
	}

	private List<BasicNameValuePair> getData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		// The host activity must be a MerchantActivity with mbean set, or this cast fails; for
		// example currentPage 2 sends page=2 with onepage=20.
		Data.add(new BasicNameValuePair("shop_id",
				((MerchantActivity) getActivity()).mbean.shop_id));
		Data.add(new BasicNameValuePair("page", currentPage + ""));
		Data.add(new BasicNameValuePair("onepage", onepage));
		return Data;
	}

	private void getMore() {
		TNTHttpRequest request = new TNTHttpRequest(
				"http://ajson.shopapp.example/v1/Shop/listInteract",
				getData(), new MoreCallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(request);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reload from page one; isXiaLa makes the callback end the pull animation.
		currentPage = 1;
		isXiaLa = true;
		initList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advance before getMore so that getData asks for the following page, e.g. 1 becomes 2.
		currentPage++;
		getMore();
	}

	private void refresh() {
		iAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	private void AddInteraction() {
		// Replaces the dialog field, so SendCallBackListener dismisses this dialog.
		dialog = LoadDialog.createProgressDialog(getActivity(), R.string.date_repeat);
		TNTHttpRequest do_add = new TNTHttpRequest(
				"http://ajson.shopapp.example/v1/User/createInteract",
				sendData(), new SendCallBackListener(), getActivity(),
				0);
		ThreadPoolUtils.execute(do_add);
	}

	private List<BasicNameValuePair> sendData() {
		List<BasicNameValuePair> Data = new ArrayList<BasicNameValuePair>();
		Data.add(new BasicNameValuePair("content", edit_con.getText()
				.toString()));
		Data.add(new BasicNameValuePair("shop_id",
				((MerchantActivity) getActivity()).mbean.shop_id));
		return Data;
	}

	private class SendCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			DefaultBean bean = (DefaultBean) JsonHelper.parseObject(result, DefaultBean.class);
			if (bean != null) {
				// On status 0 the list is set back to pull-from-start, any running refresh ends,
				// the refreshing state is shown and the input is cleared; any other status shows
				// the server's msg.
				if (bean.stat.equals("0")) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setRefreshing(true);
					edit_con.setText("");
				} else {
					CustomToast.showMessage(getActivity(), bean.msg, 3000);
				}
			}

		}

		@Override
		public void ErrorData(String result) {
			LoadDialog.dissmis(dialog);
			super.ErrorData(result);
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}

	private class GetDetailsCallBackListener extends TNTResult {
		@Override
		public void Back(String result) {
			LoadDialog.dissmis(dialog);
			super.Back(result);
			InteractionListBean bean = (InteractionListBean) JsonHelper.parseObject(result,
					InteractionListBean.class);
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					// A missing page defaults to 1. totalPage is count divided by onepage, rounded
					// up: count 45 with onepage 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3, while
					// count 40 gives exactly 2.
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage)
							: Integer.valueOf(bean.count)
									/ Integer.valueOf(bean.onepage) + 1;
					// On or past the last page pull-up is disabled; otherwise both directions are
					// offered.
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// A fresh adapter is made in both branches, so a reload replaces the old rows
					// instead of adding to them. An empty result yields an empty list rather than
					// null, which MoreCallBackListener needs in order to append.
					if (bean.list != null && bean.list.size() > 0) {
						list = new ArrayList<InteractionBean>();
						list = bean.list;
						iAdapter = new InteractionAdapter(list, getActivity());
						dataListView.setAdapter(iAdapter);
					} else {
						list = new ArrayList<InteractionBean>();
						iAdapter = new InteractionAdapter(list, getActivity());
						dataListView.setAdapter(iAdapter);
					}
					// Image loading pauses while the list is flung but not during ordinary
					// scrolling.
					dataListView
							.setOnScrollListener(new PauseOnScrollListener(
									EvradorApplication.imageLoader
											.getInstance(), false, true));
				}
				// Only a pull-down ends the refresh here, and the flag is cleared for the next
				// load.
				if (isXiaLa) {
					isXiaLa = isXiaLa ? false : true;
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			LoadDialog.dissmis(dialog);
			// Same rule as on success: only a pull-down's animation is ended, and the flag is
			// reset.
			if (isXiaLa) {
				isXiaLa = !isXiaLa;
				mPullRefreshListView.onRefreshComplete();
			}
		}

	}

	private class MoreCallBackListener extends TNTResult {

		@Override
		public void Back(String result) {
			super.Back(result);
			InteractionListBean bean = (InteractionListBean) JsonHelper.parseObject(result,
					InteractionListBean.class);
			// Without a parsed result the pull-up animation is ended here, since none of the code
			// below runs.
			if (bean == null) {
				mPullRefreshListView.onRefreshComplete();
			}
			if (bean != null) {
				if (bean.stat != null && bean.stat.equals("0")) {
					currentPage = bean.page == null ? 1 : Integer
							.valueOf(bean.page);
					totalPage = Integer.valueOf(bean.count)
							% Integer.valueOf(bean.onepage) == 0 ? Integer
							.valueOf(bean.count) / Integer.valueOf(bean.onepage)
							: Integer.valueOf(bean.count)
									/ Integer.valueOf(bean.onepage) + 1;
					// New rows are appended to the list that iAdapter shows; nothing is added
					// before a first page has loaded.
					if (bean.list != null && list != null) {
						for (InteractionBean pr : bean.list) {
							list.add(pr);
						}
					}
				}
				// refresh redraws the appended rows and ends the pull, and pull-up is switched off
				// once the reported page reaches totalPage. When no first page has loaded, list is
				// null and the server's msg is shown instead.
				if (list != null) {
					refresh();
					if (currentPage >= totalPage) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					mPullRefreshListView.onRefreshComplete();
					CustomToast.showMessage(getActivity(), bean.msg, 3000);
				}
			}
		}

		@Override
		public void ErrorData(String result) {
			super.ErrorData(result);
			// Undo the increment from onPullUpToRefresh, so the next pull asks for the same page
			// again.
			currentPage--;
			mPullRefreshListView.onRefreshComplete();
			CustomToast.showMessage(getActivity(), R.string.result_error, 3000);
		}
	}

	/** 表情处理 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped position picks both the icon and its name from default_smiley_name, so
			// that array must be ordered like Smileys.sIconIds. The image text from
			// UtilTool.txtToImg is inserted at the selection start, leaving any selected text in
			// place.
			String[] smileyTexts = getActivity().getResources()
					.getStringArray(R.array.default_smiley_name);
			int cursor = edit_con.getSelectionStart();
			edit_con.getText().insert(
					cursor,
					UtilTool.txtToImg(position, smileyTexts[position],
							getActivity()));
		}
	}
}
