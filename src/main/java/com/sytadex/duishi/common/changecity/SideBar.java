/*
 * Draws 27 labels, A to Z and then #, in equal rows over the view's height and maps a touch's y to
 * a row. Every touch event except up and cancel sets the pressed background. When the row changes,
 * it also highlights the new row and reports it once. Up and cancel clear the highlight,
 * background and overlay. The listener and overlay are optional and may be set at any time.
 */
package com.sytadex.duishi.common.changecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytadex.duishi.R;

/**
 * The A-Z index beside the city list. While a finger is on it, the letter under the finger is
 * reported to the listener and shown in the overlay TextView; on release the overlay hides.
 */
public class SideBar extends View {

	public interface SideBarListener {
		void onLetterSelected(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "#" };

	private SideBarListener listener;
	private TextView overlay;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int touchedIndex = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView overlay) {
		this.overlay = overlay;
	}

	public void setOnTouchingLetterChangedListener(SideBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float rowHeight = getHeight() / (float) LETTERS.length;
		// Text takes 80% of a row, capped at 14 sp. Example: a 540 px bar gives 20 px rows and 16
		// px text unless 14 sp is smaller.
		paint.setTextSize(Math.min(rowHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touchedIndex ? Color.parseColor("#EDC53B") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == touchedIndex);
			// Centres the glyphs vertically in row i; ascent is negative, so subtracting it moves
			// the baseline down.
			float baseline = rowHeight * i + (rowHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y=310 on a 540 px bar gives 310/540*27 = 15.5, so row 15, "P". A y above or
		// below the view is clamped to the first or last row.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			touchedIndex = -1;
			if (overlay != null) {
				overlay.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// Moves within one row fire nothing, so the listener hears each letter once per entry
			// into its row.
			if (index != touchedIndex) {
				touchedIndex = index;
				if (listener != null) {
					listener.onLetterSelected(LETTERS[index]);
				}
				if (overlay != null) {
					overlay.setText(LETTERS[index]);
					overlay.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Consumes every event so that later moves and the final up arrive here.
		return true;
	}
}
