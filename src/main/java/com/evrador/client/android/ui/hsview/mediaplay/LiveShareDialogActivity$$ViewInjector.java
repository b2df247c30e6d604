/*
 * Binds LiveShareDialogActivity's view fields to its layout and wires its click handlers, in
 * ButterKnife's generated-injector form. inject looks up seven views by id and casts each into the
 * matching target field. For five of them it also installs a listener that forwards the click to
 * the activity's handler method, while title and pic get a field only. reset clears the same seven
 * fields.
 */
package com.evrador.client.android.ui.hsview.mediaplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class LiveShareDialogActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description names the
   * field and method for that error. The listeners capture target, so they keep calling its
   * methods for as long as the views hold them.
   */
  public static void inject(ButterKnife.Finder finder, final LiveShareDialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareqq, "field 'shareqq' and method 'shareqqListener'");
    target.shareqq = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.shareqqListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sharewx, "field 'sharewx' and method 'sharewxListener'");
    target.sharewx = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.sharewxListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sharesina, "field 'sharesina' and method 'sharesinaListener'");
    target.sharesina = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.sharesinaListener();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'closeListener'");
    target.close = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.closeListener();
        }
      });
    view = finder.findRequiredView(source, R.id.sharewxring, "field 'sharewxring' and method 'sharewxringListener'");
    target.sharewxring = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.sharewxringListener();
        }
      });
  }

  /**
   * Only nulls the fields; listeners already set on the views are left in place.
   */
  public static void reset(LiveShareDialogActivity target) {
    target.shareqq = null;
    target.sharewx = null;
    target.sharesina = null;
    target.title = null;
    target.pic = null;
    target.close = null;
    target.sharewxring = null;
  }
}
