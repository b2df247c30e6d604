/*
 * Binds the views of MyFoodFragment's layout to its fields and connects four click handlers.
 * inject looks up each id in source through the ButterKnife finder and casts the view to its
 * field's type. It assigns the package-private fields of target directly. For rq_lay, search,
 * jl_lay and hp_lay it also adds a click listener that calls the matching target method. reset
 * nulls the same fifteen fields so the fragment stops holding its views; the click listeners stay
 * on the views.
 */
package com.evrador.client.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class MyFoodFragment$$ViewInjector {
  /**
   * Runs once per view hierarchy. The fragment calls it through ButterKnife.inject right after
   * inflating, and any later code in the fragment depends on these fields being set.
   */
  public static void inject(final ButterKnife.Finder finder, final MyFoodFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the third argument names the
    // field in that error. A layout view of a different type than the field makes the cast throw
    // ClassCastException.
    view = (View) finder.findRequiredView(source, R.id.rq_tipe_top, "field 'rq_tipe_top'");
    target.rq_tipe_top = (android.widget.ImageView) view;
    view = (View) finder.findRequiredView(source, R.id.rq, "field 'rq'");
    target.rq = (android.widget.TextView) view;
    view = (View) finder.findRequiredView(source, R.id.hp_tipe_down, "field 'hp_tipe_down'");
    target.hp_tipe_down = (android.widget.ImageView) view;
    view = (View) finder.findRequiredView(source, R.id.rq_lay, "field 'rq_lay' and method 'rq_layListener'");
    target.rq_lay = (android.widget.LinearLayout) view;
    // The anonymous listener captures target, which is why it is final, and forwards every click
    // to the fragment's handler. The clicked view is not passed on.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.rq_layListener();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.jl, "field 'jl'");
    target.jl = (android.widget.TextView) view;
    view = (View) finder.findRequiredView(source, R.id.hp, "field 'hp'");
    target.hp = (android.widget.TextView) view;
    view = (View) finder.findRequiredView(source, R.id.jl_tipe_top, "field 'jl_tipe_top'");
    target.jl_tipe_top = (android.widget.ImageView) view;
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search' and method 'searchListener'");
    target.search = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.searchListener();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.jl_lay, "field 'jl_lay' and method 'jl_layListener'");
    target.jl_lay = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.jl_layListener();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = (android.widget.EditText) view;
    view = (View) finder.findRequiredView(source, R.id.hp_tipe_top, "field 'hp_tipe_top'");
    target.hp_tipe_top = (android.widget.ImageView) view;
    view = (View) finder.findRequiredView(source, R.id.hp_lay, "field 'hp_lay' and method 'hp_layListener'");
    target.hp_lay = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View view
        ) {
          target.hp_layListener();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rq_tipe_down, "field 'rq_tipe_down'");
    target.rq_tipe_down = (android.widget.ImageView) view;
    // The list field's name differs from its id, so the description uses the field name
    // mPullRefreshListView.
    view = (View) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    target.mPullRefreshListView = (com.tnt.technology.view.listview.ylist.PullToRefreshListView) view;
    view = (View) finder.findRequiredView(source, R.id.jl_tipe_down, "field 'jl_tipe_down'");
    target.jl_tipe_down = (android.widget.ImageView) view;
  }

  /**
   * Only fields are cleared; it does not detach listeners or touch the fragment's other state.
   */
  public static void reset(MyFoodFragment target) {
    target.rq_tipe_top = null;
    target.rq = null;
    target.hp_tipe_down = null;
    target.rq_lay = null;
    target.jl = null;
    target.hp = null;
    target.jl_tipe_top = null;
    target.search = null;
    target.jl_lay = null;
    target.search_text = null;
    target.hp_tipe_top = null;
    target.hp_lay = null;
    target.rq_tipe_down = null;
    target.mPullRefreshListView = null;
    target.jl_tipe_down = null;
  }
}
