// Stands in for the maker's pinned-section list (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.view.listview.fixed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView that keeps the section row of the first visible item drawn at its top. */
public class PinnedSectionListView extends ListView {

	/** An adapter whose rows of a pinned view type are section headers. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View mPinned;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean pinned(PinnedSectionListAdapter a, int pos) {
		return a.isItemViewTypePinned(a.getItemViewType(pos));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) return;
		PinnedSectionListAdapter a = (PinnedSectionListAdapter) getAdapter();
		int first = getFirstVisiblePosition(), pos = first;
		while (pos >= 0 && !pinned(a, pos)) pos--;
		if (pos < 0 || (pos == first && getChildAt(0).getTop() >= getPaddingTop())) return;
		mPinned = a.getView(pos, mPinned, this);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		mPinned.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int h = mPinned.getMeasuredHeight();
		mPinned.layout(0, 0, w, h);
		int top = getPaddingTop();
		// The next section row pushes the pinned one up.
		for (int i = 1; i < getChildCount(); i++) {
			if (pinned(a, first + i)) {
				top = Math.min(top, getChildAt(i).getTop() - h);
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		mPinned.draw(canvas);
		canvas.restore();
	}
}
