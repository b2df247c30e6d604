/*
 * Wires the views of the user center layout into a UserCenterFragment and routes their clicks to
 * its handler methods. inject looks up each view by id through the given finder, casts it to the
 * field's declared type and stores it on the target. For nine of the views it also attaches a
 * click listener that forwards to a no-argument handler on the same target. reset undoes only the
 * field half, setting all fifteen fields back to null, and leaves the listeners in place.
 */
package com.evrador.client.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrador.client.android.R;

public class UserCenterFragment$$ViewInjector {
  /**
   * The target is final so the anonymous listeners can capture it, which means each listener keeps
   * a reference to the fragment for as long as its view lives. The single local view is reused for
   * every lookup, so each listener is attached before the next assignment moves the local on.
   */
  public static void inject(ButterKnife.Finder finder, final com.evrador.client.android.fragment.UserCenterFragment target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws instead of returning null when the id is absent, so a
    // layout missing any id stops injection at that point. The description string names the field
    // and method for that error. A widget of another type fails the cast with ClassCastException.
    view = finder.findRequiredView(source, R.id.toUserCollect, "field 'toUserCollect_view' and method 'userCollectListener'");
    target.toUserCollect_view = (android.widget.LinearLayout) view;
    // The listener ignores the clicked view p0, so the handler cannot tell which view fired; the
    // same pattern repeats for every clickable row below.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.userCollectListener();
        }
      });
    view = finder.findRequiredView(source, R.id.memorial_day, "field 'memorial_day' and method 'memorialDayListener'");
    target.memorial_day = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.memorialDayListener();
        }
      });
    view = finder.findRequiredView(source, R.id.toUserOrder, "field 'toUserOrder_view' and method 'userOrderListener'");
    target.toUserOrder_view = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.userOrderListener();
        }
      });
    view = finder.findRequiredView(source, R.id.userletter, "field 'userletter' and method 'userletterListener'");
    target.userletter = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.userletterListener();
        }
      });
    // Display-only views are assigned straight from the lookup and get no listener, as are the
    // avatar, nickname and points views further down.
    target.userCenterOrderCount_view = (android.widget.TextView) finder.findRequiredView(source, R.id.userCenterOrderCount, "field 'userCenterOrderCount_view'");
    view = finder.findRequiredView(source, R.id.create_shop, "field 'create_shop' and method 'createShopListener'");
    target.create_shop = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.createShopListener();
        }
      });
    target.userCenterAvatar_view = (com.tnt.technology.view.imageview.CircleImageView) finder.findRequiredView(source, R.id.userCenterAvatar, "field 'userCenterAvatar_view'");
    view = finder.findRequiredView(source, R.id.toUserPlace, "field 'toUserPlace_view' and method 'userPlaceListener'");
    target.toUserPlace_view = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.userPlaceListener();
        }
      });
    view = finder.findRequiredView(source, R.id.userCenterUserLogOut, "field 'userCenterUserLogOut_view' and method 'logOutListener'");
    target.userCenterUserLogOut_view = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.logOutListener();
        }
      });
    target.userCenterNickName_view = (android.widget.TextView) finder.findRequiredView(source, R.id.userCenterNickName, "field 'userCenterNickName_view'");
    // The sex icon goes through the shared local like the clickable rows, but no listener follows,
    // and the same holds for letter_tipe.
    view = finder.findRequiredView(source, R.id.userCenterUserSex, "field 'userCenterUserSex_view'");
    target.userCenterUserSex_view = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.toUpdateSystem, "field 'toUpdateSystem_view' and method 'UpdateSystemListener'");
    target.toUpdateSystem_view = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.UpdateSystemListener();
        }
      });
    target.userCenterUserJifen_view = (android.widget.TextView) finder.findRequiredView(source, R.id.userCenterUserJifen, "field 'userCenterUserJifen_view'");
    view = finder.findRequiredView(source, R.id.letter_tipe, "field 'letter_tipe'");
    target.letter_tipe = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.userCenterData, "field 'userCenterData_view' and method 'centerDataListener'");
    target.userCenterData_view = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.centerDataListener();
        }
      });
  }

  /**
   * Clears every field that inject set; any later access to these fields on the target reads null.
   */
  public static void reset(com.evrador.client.android.fragment.UserCenterFragment target) {
    target.toUserCollect_view = null;
    target.memorial_day = null;
    target.toUserOrder_view = null;
    target.userletter = null;
    target.userCenterOrderCount_view = null;
    target.create_shop = null;
    target.userCenterAvatar_view = null;
    target.toUserPlace_view = null;
    target.userCenterUserLogOut_view = null;
    target.userCenterNickName_view = null;
    target.userCenterUserSex_view = null;
    target.toUpdateSystem_view = null;
    target.userCenterUserJifen_view = null;
    target.letter_tipe = null;
    target.userCenterData_view = null;
  }
}
