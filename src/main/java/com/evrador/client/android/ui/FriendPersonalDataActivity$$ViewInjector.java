/*
 * Binds FriendPersonalDataActivity's view fields to the views found by id in source, and wires the
 * top_left, save and head_img clicks to backListener, saveListener and headimgListener. reset
 * nulls the same nine fields that inject assigns.
 */
package com.evrador.client.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrador.client.android.R;
import com.tnt.technology.view.imageview.CircleImageView;
import com.tnt.technology.view.listview.ylist.PullToRefreshListView;

public class FriendPersonalDataActivity$$ViewInjector {
    /**
     * Each lookup passes the finder a description naming the field and any bound method, which the
     * finder can use to report a required id it cannot find.
     */
    public static void inject(ButterKnife.Finder finder, final FriendPersonalDataActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
        target.phonenum = (TextView) view;
        view = finder.findRequiredView(source, R.id.qm_text, "field 'qm_text'");
        target.qm_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mPullRefreshListView'");
        target.mPullRefreshListView = (PullToRefreshListView) view;
        view = finder.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'backListener'");
        target.top_left = (LinearLayout) view;
        // The anonymous listener captures target, which is declared final for that reason. It
        // ignores the clicked view and forwards every click to backListener.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.backListener();
                    }
                });
        // qm is cast directly without the temporary view variable, and it gets no click listener.
        target.qm = (EditText) finder.findRequiredView(source, R.id.qm, "field 'qm'");
        view = finder.findRequiredView(source, R.id.gz, "field 'gz'");
        target.gz = (TextView) view;
        view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = (ImageView) view;
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'saveListener'");
        target.save = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.saveListener();
                    }
                });
        view = finder.findRequiredView(source, R.id.head_img, "field 'head_img' and method 'headimgListener'");
        target.head_img = (CircleImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View p0) {
                        target.headimgListener();
                    }
                });
    }

    /**
     * Nulls exactly the nine fields inject sets. Listeners already attached to the views are not
     * removed here.
     */
    public static void reset(FriendPersonalDataActivity target) {
        target.phonenum = null;
        target.qm_text = null;
        target.mPullRefreshListView = null;
        target.top_left = null;
        target.qm = null;
        target.gz = null;
        target.sex = null;
        target.save = null;
        target.head_img = null;
    }
}
