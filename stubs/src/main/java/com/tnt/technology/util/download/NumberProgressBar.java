// Stands in for the maker's numbered progress bar (com.tnt.technology helper library): written from its callers.
package com.tnt.technology.util.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar from 0 to 100 with the percentage drawn at the end of the filled part. */
public class NumberProgressBar extends View {

	public enum ProgressTextVisibility {
		Visible, Invisible
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDp;
	private int mProgress;
	private boolean mShowText = true;

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDp = getResources().getDisplayMetrics().density;
		mPaint.setTextSize(10 * mDp);
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setProgressTextVisibility(ProgressTextVisibility visibility) {
		mShowText = visibility == ProgressTextVisibility.Visible;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (14 * mDp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight(), y = getHeight() / 2f, x0 = getPaddingLeft();
		String text = mProgress + "%";
		float tw = mShowText ? mPaint.measureText(text) + 4 * mDp : 0;
		float reached = (w - tw) * mProgress / 100f;
		mPaint.setStrokeWidth(2 * mDp);
		mPaint.setColor(Color.rgb(253, 140, 2));
		canvas.drawLine(x0, y, x0 + reached, y, mPaint);
		if (mShowText) canvas.drawText(text, x0 + reached + 2 * mDp, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		mPaint.setColor(Color.rgb(204, 204, 204));
		canvas.drawLine(x0 + reached + tw, y, x0 + w, y, mPaint);
	}
}
