/*
 * Fills and clears the view fields of CollectAdapter.ViewHolder for ButterKnife, which runs inject
 * when the holder constructor calls ButterKnife.inject on a freshly inflated row. Each field is
 * looked up by its layout id and cast to its declared widget type.
 */
package com.evrador.client.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;

public class CollectAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout missing one of these ids fails here; the quoted text
   * names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final CollectAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userCollectShopPic, "field 'userCollectShopPic_view'");
    target.userCollectShopPic_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_id, "field 'shop_id'");
    target.shop_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.userCollectAgentPic, "field 'userCollectAgentPic_view'");
    target.userCollectAgentPic_view = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.userCollectShopName, "field 'userCollectShopName_view'");
    target.userCollectShopName_view = (TextView) view;
  }

  /**
   * Sets all four fields back to null, the reverse of inject.
   */
  public static void reset(CollectAdapter.ViewHolder target) {
    target.userCollectShopPic_view = null;
    target.shop_id = null;
    target.userCollectAgentPic_view = null;
    target.userCollectShopName_view = null;
  }
}
