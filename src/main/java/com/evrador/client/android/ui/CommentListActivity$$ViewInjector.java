/*
 * Binds the comment-list screen's views to the fields of CommentListActivity and routes clicks on
 * four views to that activity's handler methods. inject must run after the layout is set so the
 * views exist, and reset clears the same fields afterwards.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class CommentListActivity$$ViewInjector {
  /**
   * Each findRequiredView looks up a view by id in source and fails with the quoted description if
   * the view is missing. The same local view is reused: it is cast into a field and, where a
   * handler is named, given a click listener that calls the target.
   */
  public static void inject(ButterKnife.Finder finder, final CommentListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation' and method 'commentListener'");
    target.evaluation = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.commentListener();
        }
      });
    // This view only fills a field; it gets no click listener.
    target.mPullRefreshListView = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
    view = finder.findRequiredView(source, R.id.yuding_top_text, "field 'yuding_top_text'");
    target.yuding_top_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.shopListDetailCollectStar, "field 'shopListDetailCollectStar_view'");
    target.shopListDetailCollectStar_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.error, "field 'error' and method 'errorListener'");
    target.error = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.errorListener();
        }
      });
    // The back and favorite buttons get only click listeners and no fields, so reset has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.detail_left, "method 'backListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.backListener();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_right, "method 'CollectionListener'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.CollectionListener();
        }
      });
  }

  /**
   * Sets to null the six fields that inject assigned. Click listeners already attached to views
   * are left in place.
   */
  public static void reset(CommentListActivity target) {
    target.evaluation = null;
    target.mPullRefreshListView = null;
    target.yuding_top_text = null;
    target.count = null;
    target.shopListDetailCollectStar_view = null;
    target.error = null;
  }
}
