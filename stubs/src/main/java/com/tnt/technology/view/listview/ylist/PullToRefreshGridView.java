// Stands in for the maker's pull-to-refresh widget (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.listview.ylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Pull-to-refresh around a GridView. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
