/*
 * Binds each view field of the mall detail activity to the layout view with the same id, and
 * clears those fields again. inject looks up every id through the finder from the given source and
 * casts the result to the field's declared type, so a view of another class fails with a
 * ClassCastException. reset sets the same fourteen fields back to null. inject needs the layout
 * already set on the source, and after reset the fields stay null until inject runs again.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.evrador.client.android.R;

public class MallDetailActivity$$ViewInjector {
  /**
   * Every lookup is required: if an id is absent, the finder fails with a message naming the
   * quoted field, and injection stops there, so later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.ui.MallDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mallDetailPromCnt, "field 'mallDetailPromCnt_view'");
    target.mallDetailPromCnt_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailBaiduMap, "field 'mapView'");
    // Stored as a Baidu MapView; the activity gets its map from this field and forwards its pause,
    // resume and destroy calls to it.
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.mallDetailIntroduce, "field 'mallDetailIntroduce_view'");
    target.mallDetailIntroduce_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailType, "field 'mallDetailType_view'");
    target.mallDetailType_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mallDetailGoodsName, "field 'mallDetailGoodsName_view'");
    target.mallDetailGoodsName_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailSaveMoney, "field 'mallDetailSaveMoney_view'");
    target.mallDetailSaveMoney_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailPicPath, "field 'mallDetailPicPath_view'");
    target.mallDetailPicPath_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mallDetailLimitInfo, "field 'mallDetailLimitInfo_view'");
    target.mallDetailLimitInfo_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailContentIco, "field 'mallDetailContentIco_view'");
    // The two LinearLayout fields are whole rows that the activity hides when their text is blank,
    // not the text views themselves.
    target.mallDetailContentIco_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mallDetailShopName, "field 'mallDetailShopName_view'");
    target.mallDetailShopName_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailPromCntIco, "field 'mallDetailPromCntIco_view'");
    target.mallDetailPromCntIco_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mallDetailContent, "field 'mallDetailContent_view'");
    target.mallDetailContent_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailPrice, "field 'mallDetailPrice_view'");
    target.mallDetailPrice_view = (TextView) view;
    view = finder.findRequiredView(source, R.id.mallDetailInfo, "field 'mallDetailInfo_view'");
    target.mallDetailInfo_view = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject fills, in the same order; a field added to inject must be
   * added here too, or its view reference is kept.
   */
  public static void reset(com.evrador.client.android.ui.MallDetailActivity target) {
    target.mallDetailPromCnt_view = null;
    target.mapView = null;
    target.mallDetailIntroduce_view = null;
    target.mallDetailType_view = null;
    target.mallDetailGoodsName_view = null;
    target.mallDetailSaveMoney_view = null;
    target.mallDetailPicPath_view = null;
    target.mallDetailLimitInfo_view = null;
    target.mallDetailContentIco_view = null;
    target.mallDetailShopName_view = null;
    target.mallDetailPromCntIco_view = null;
    target.mallDetailContent_view = null;
    target.mallDetailPrice_view = null;
    target.mallDetailInfo_view = null;
  }
}
