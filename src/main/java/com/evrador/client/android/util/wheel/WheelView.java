/*
 * Draws a numeric wheel and turns vertical drags into steps of its current index. The adapter
 * supplies the range, and setCurrentItem is the single place the index changes. It wraps or clamps
 * the index and notifies listeners, and both touch handling and callers go through it. onMeasure
 * and onDraw both size by itemHeight, three items tall.
 */
package com.evrador.client.android.util.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the current item with its label between the previous and next items. A
 * drag moves one item per item height.
 */
public class WheelView extends View {
	/** Text size in pixels. */
	public float TEXT_SIZE = 24;
	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	/**
	 * An index into the adapter, not the value shown: with min 2000, index 5 shows "2005".
	 */
	private int currentItem;
	/**
	 * The touch height that the next step is measured from; it moves by whole item heights only.
	 */
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Keeps the current index, brought inside the new range. */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the old index into the new range: index 30 with a 28-item adapter becomes 27.
		// Listeners are not told of this change.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item (wrapping when cyclic, else kept in range) and tells the listeners. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// Cyclic wrapping handles negatives: with 12 items, -1 gives ((-1 % 12) + 12) % 12 = 11,
		// and 12 gives 0. Non-cyclic input clamps to 0..11.
		index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners and a redraw happen only on a real change, so clamping at an end is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float itemHeight() {
		// With the default TEXT_SIZE of 24, each row is 48 pixels.
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for three rows plus padding: 144 pixels at the default size.
		int h = (int) (itemHeight() * 3) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The TEXT_SIZE/3 shift lowers the baseline so the middle text sits about centred.
		float cx = getWidth() / 2f, cy = getHeight() / 2f + TEXT_SIZE / 3;
		int count = adapter.getItemsCount();
		// Draws the previous, current and next items, skipping neighbours outside the range unless
		// cyclic.
		for (int d = -1; d <= 1; d++) {
			int i = currentItem + d;
			if (cyclic) {
				i = ((i % count) + count) % count;
			} else if (i < 0 || i >= count) {
				continue;
			}
			paint.setColor(d == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(i) + (d == 0 ? label : ""), cx, cy + d * itemHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag once it starts.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The cast truncates toward zero, so a 100-pixel drag at 48-pixel rows gives 2 steps.
			// lastY then moves by 96, and the 4 pixels left over carry into the next move.
			// Dragging down moves to earlier items.
			int steps = (int) ((event.getY() - lastY) / itemHeight());
			if (steps != 0) {
				lastY += steps * itemHeight();
				setCurrentItem(currentItem - steps);
			}
			break;
		}
		return true;
	}
}
