/*
 * Draws page dots for a pager. setCount resizes the row and resets the selection to the first
 * page, while setPosition only redraws. onMeasure and onDraw both size the row from the on-dot's
 * intrinsic size plus a 6 dp gap, and each off dot is drawn in the on-dot's bounds.
 */
package com.sytadex.duishi.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.sytadex.duishi.R;

/**
 * A row of dots, one per banner page, centred; the current page's dot is ah_pageon, the others
 * ah_pageoff.
 */
public class PageIndicatorView extends View {
	private int count = 0;
	private int position = 0;
	private final Drawable onDot;
	private final Drawable offDot;
	private final int gap;

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onDot = getResources().getDrawable(R.drawable.ah_pageon);
		offDot = getResources().getDrawable(R.drawable.ah_pageoff);
		gap = (int) (6 * getResources().getDisplayMetrics().density);
	}

	public void setCount(int pageCount) {
		count = pageCount;
		position = 0;
		// requestLayout is needed because the measured width depends on count.
		requestLayout();
		invalidate();
	}

	public void setPosition(int index) {
		position = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 3 dots 12 px wide with a 6 px gap give 3*12 + 2*6 = 48 px plus padding.
		// Math.max keeps zero dots at zero width.
		int width = count * onDot.getIntrinsicWidth() + Math.max(0, count - 1) * gap
				+ getPaddingLeft() + getPaddingRight();
		int height = onDot.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int dotWidth = onDot.getIntrinsicWidth();
		int dotHeight = onDot.getIntrinsicHeight();
		int total = count * dotWidth + Math.max(0, count - 1) * gap;
		// The row is centred in the whole view; padding counts only when measuring.
		int left = (getWidth() - total) / 2;
		int top = (getHeight() - dotHeight) / 2;
		for (int i = 0; i < count; i++) {
			// A position outside 0..count-1 leaves every dot in the off state.
			Drawable dot = i == position ? onDot : offDot;
			dot.setBounds(left, top, left + dotWidth, top + dotHeight);
			dot.draw(canvas);
			left += dotWidth + gap;
		}
	}
}
