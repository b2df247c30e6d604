/*
 * Copies views from a ShopListDetailActivity's layout into that activity's view fields and
 * attaches click handlers to three of them; reset clears the same fields again. inject looks up
 * each view by resource id with findRequiredView and casts it to the field's declared type. Every
 * lookup is required, so inject must run after the activity's content view exists, and the
 * activity calls it straight after setContentView. reset only sets the fields to null and leaves
 * any listeners on the views themselves.
 */
package com.evrador.client.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

/** Automatically genereated code for injecting views in ShopListDetailActivity */
public class ShopListDetailActivity$$ViewInjector {
  /**
   * Fills every view field of target from source, one id at a time, reusing v for each lookup. The
   * Finder decides where the lookup runs, and source is the object it searches; the activity
   * passes itself through ButterKnife.inject(this). findRequiredView fails when an id is absent
   * from the layout, and the quoted description names the field so the failure points at it. A
   * cast fails if the layout declares a different widget type for an id, so the layout and the
   * field types must change together.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.ShopListDetailActivity target, Object source) {
    View v;
    v = finder.findRequiredView(source, R.id.shopListDetailCollectStar, "field 'shopListDetailCollectStar_view'");
    target.shopListDetailCollectStar_view = (android.widget.ImageView) v;
    v = finder.findRequiredView(source, R.id.shopListDetailFaciLityList, "field 'shopListDetailFaciLityList_view'");
    target.shopListDetailFaciLityList_view = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.adview_pager, "field 'ad_pager'");
    target.ad_pager = (com.evrador.client.android.view.autoscrollviewpager.AutoScrollViewPager) v;
    v = finder.findRequiredView(source, R.id.listShopComm, "field 'linearLayout'");
    target.linearLayout = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.ydyh, "field 'ydyh'");
    target.ydyh = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.shxq06, "field 'shxq06_view'");
    target.shxq06_view = (com.tnt.technology.view.imageview.CircleImageView) v;
    v = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (android.widget.ImageView) v;
    v = finder.findRequiredView(source, R.id.vip_tipe, "field 'vip_tipe'");
    target.vip_tipe = (android.widget.ImageView) v;
    v = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
    target.evaluation = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.service_avg, "field 'service_avg_view'");
    target.service_avg_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.count, "field 'count_view'");
    target.count_view = (android.widget.TextView) v;
    // This description names both a field and a method because this one view is stored in a field
    // and also drives a click handler.
    v = finder.findRequiredView(source, R.id.shopCommMore, "field 'shopCommMore' and method 'shopCommMoreListner'");
    target.shopCommMore = (android.widget.TextView) v;
    // The listener holds the final target, and each click calls shopCommMoreListner on the
    // activity. The clicked View argument p0 is ignored, so the handler takes no parameters.
    v.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.shopCommMoreListner();
        }
      });
    v = finder.findRequiredView(source, R.id.tsc, "field 'tsc'");
    target.tsc = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.avg_price, "field 'avg_price_view'");
    target.avg_price_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.shop_address, "field 'shop_address_view'");
    target.shop_address_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.tsc_con, "field 'tsc_con'");
    target.tsc_con = (android.widget.LinearLayout) v;
    // This lookup also names a method: the view is stored as pinglun and its clicks open the
    // comment list through pinglunListener.
    v = finder.findRequiredView(source, R.id.pinglun, "field 'pinglun' and method 'pinglunListener'");
    target.pinglun = (android.widget.LinearLayout) v;
    // Same wiring as the view above: the View argument is dropped and the call goes to
    // target.pinglunListener().
    v.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.pinglunListener();
        }
      });
    v = finder.findRequiredView(source, R.id.tel_phone, "field 'shop_tel_view'");
    target.shop_tel_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.adimg_mark, "field 'adimg_mark'");
    target.adimg_mark = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.mall_lay, "field 'mall_lay'");
    target.mall_lay = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.yudingbutton, "field 'yudingbutton'");
    target.yudingbutton = (android.widget.Button) v;
    v = finder.findRequiredView(source, R.id.ydyh_con, "field 'ydyh_con'");
    target.ydyh_con = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.shop_yysj, "field 'shop_yysj'");
    target.shop_yysj = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.agenttext, "field 'agenttext'");
    target.agenttext = (android.widget.TextView) v;
    // The id facilityList is bound to the field gridView, and livelist below is bound to liveGrid.
    // Field names do not follow the ids, so the description string is the reliable map between
    // them.
    v = finder.findRequiredView(source, R.id.facilityList, "field 'gridView'");
    target.gridView = (com.evrador.client.android.view.CustomGridView) v;
    v = finder.findRequiredView(source, R.id.taste_avg, "field 'taste_avg_view'");
    target.taste_avg_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.true_name, "field 'true_name_view'");
    target.true_name_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.livelist, "field 'liveGrid'");
    target.liveGrid = (com.evrador.client.android.view.CustomGridView) v;
    v = finder.findRequiredView(source, R.id.xdj_lay, "field 'xdj_lay'");
    target.xdj_lay = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.live_lay, "field 'live_lay'");
    target.live_lay = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.yuding_top_text, "field 'yuding_top_text'");
    target.yuding_top_text = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.shopCommMoreNoData, "field 'shopCommMoreNoData_view'");
    target.shopCommMoreNoData_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.rebate, "field 'rebate_view'");
    target.rebate_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.environment_avg, "field 'environment_avg_view'");
    target.environment_avg_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.gz, "field 'gz'");
    target.gz = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.shop_cx, "field 'shop_cx'");
    target.shop_cx = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.detailrebatelayout, "field 'shopListDetailRebateLayout_view'");
    target.shopListDetailRebateLayout_view = (android.widget.LinearLayout) v;
    v = finder.findRequiredView(source, R.id.motto, "field 'motto_view'");
    target.motto_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.deal_percent, "field 'deal_percent_view'");
    target.deal_percent_view = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.shopListDetailViewFlow, "field 'shopListDetailViewFlow_view'");
    target.shopListDetailViewFlow_view = (android.widget.FrameLayout) v;
    v = finder.findRequiredView(source, R.id.circleProgressBar, "field 'circleProgressBar'");
    target.circleProgressBar = (android.widget.ProgressBar) v;
    v = finder.findRequiredView(source, R.id.shop_shlx, "field 'shop_shlx'");
    target.shop_shlx = (android.widget.TextView) v;
    // The last view that gets both a field and a click handler. It is a RelativeLayout, and taps
    // on it call orderfoodListener.
    v = finder.findRequiredView(source, R.id.orderfood, "field 'orderfood' and method 'orderfoodListener'");
    target.orderfood = (android.widget.RelativeLayout) v;
    // Clicks on this layout call target.orderfoodListener(); the View argument is ignored.
    v.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.orderfoodListener();
        }
      });
    v = finder.findRequiredView(source, R.id.all_num, "field 'all_num'");
    target.all_num = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (android.widget.ListView) v;
    v = finder.findRequiredView(source, R.id.dz, "field 'dz'");
    target.dz = (android.widget.TextView) v;
    v = finder.findRequiredView(source, R.id.reply_percent, "field 'reply_percent_view'");
    target.reply_percent_view = (android.widget.TextView) v;
  }

  /**
   * Sets each field that inject assigned to null, in the same order, so the activity stops holding
   * those views. Listeners that inject set stay attached to the view objects, because nothing here
   * removes them. Fields the activity declares without injection are left alone.
   */
  public static void reset(com.evrador.client.android.ui.ShopListDetailActivity target) {
    target.shopListDetailCollectStar_view = null;
    target.shopListDetailFaciLityList_view = null;
    target.ad_pager = null;
    target.linearLayout = null;
    target.ydyh = null;
    target.shxq06_view = null;
    target.phone = null;
    target.vip_tipe = null;
    target.evaluation = null;
    target.service_avg_view = null;
    target.count_view = null;
    target.shopCommMore = null;
    target.tsc = null;
    target.avg_price_view = null;
    target.shop_address_view = null;
    target.tsc_con = null;
    target.pinglun = null;
    target.shop_tel_view = null;
    target.adimg_mark = null;
    target.mall_lay = null;
    target.yudingbutton = null;
    target.ydyh_con = null;
    target.shop_yysj = null;
    target.error = null;
    target.agenttext = null;
    target.gridView = null;
    target.taste_avg_view = null;
    target.true_name_view = null;
    target.liveGrid = null;
    target.xdj_lay = null;
    target.live_lay = null;
    target.yuding_top_text = null;
    target.shopCommMoreNoData_view = null;
    target.rebate_view = null;
    target.environment_avg_view = null;
    target.gz = null;
    target.shop_cx = null;
    target.shopListDetailRebateLayout_view = null;
    target.motto_view = null;
    target.deal_percent_view = null;
    target.shopListDetailViewFlow_view = null;
    target.circleProgressBar = null;
    target.shop_shlx = null;
    target.orderfood = null;
    target.all_num = null;
    target.listview = null;
    target.dz = null;
    target.reply_percent_view = null;
  }
}
