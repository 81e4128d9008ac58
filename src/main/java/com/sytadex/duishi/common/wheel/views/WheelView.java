package com.sytadex.duishi.common.wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: visibleItems item views from its adapter, the current one in the
 * centre. WheelScroller turns drags and flings into doScroll deltas (through
 * WheelViewScrollListener); once the offset passes half an item the current item moves, and the
 * wheel settles back onto the nearest item.
 */
public class WheelView extends View {
	private int visibleItems = 5;
	private int currentItem = 0;
	private ArrayWheelAdapter viewAdapter;
	/** Item views by index for the current adapter; dropped by invalidateWheel(true). */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Drawable centerDrawable;

	WheelScroller scroller;
	boolean scrollingPerformed;
	int scrollingOffset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new WheelScroller(getContext(), new WheelViewScrollListener(this));
		setBackgroundResource(R.drawable.wheel_bg);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		viewAdapter = adapter;
		invalidateWheel(true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the adapter's items is ignored. A change is told to the changing listeners. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			itemViews.clear();
		}
		invalidate();
	}

	/**
	 * Adds delta to the offset. Each whole item passed (and a remainder over half an item) moves
	 * the current item, up for a positive delta, and the offset keeps what is left over. At either
	 * end the offset stays as it is, to be settled back.
	 */
	void doScroll(int delta) {
		scrollingOffset += delta;
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int itemsCount = viewAdapter.getItemsCount();
		int count = scrollingOffset / itemHeight;
		int rest = scrollingOffset % itemHeight;
		if (Math.abs(rest) > itemHeight / 2) {
			count += rest > 0 ? 1 : -1;
		}
		int pos = currentItem - count;
		if (pos < 0) {
			pos = 0;
		} else if (pos >= itemsCount) {
			pos = itemsCount - 1;
		}
		int offset = scrollingOffset - (currentItem - pos) * itemHeight;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.onTouchEvent(event);
	}

	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			view = viewAdapter.createItemView(index);
			itemViews.put(index, view);
		}
		return view;
	}

	/** The laid-out height split into visibleItems rows; before layout, the current item's own height. */
	private int getItemHeight() {
		if (getHeight() > 0) {
			return Math.max(1, getHeight() / visibleItems);
		}
		return getNaturalItemHeight();
	}

	private int getNaturalItemHeight() {
		if (viewAdapter != null && currentItem < viewAdapter.getItemsCount()) {
			View view = getItemView(currentItem);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (view.getMeasuredHeight() > 0) {
				return view.getMeasuredHeight();
			}
		}
		return (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		if (viewAdapter != null && currentItem < viewAdapter.getItemsCount()) {
			View view = getItemView(currentItem);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width = Math.max(width, view.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
		}
		int height = getNaturalItemHeight() * visibleItems;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		int itemHeight = getItemHeight();
		int centerTop = (height - itemHeight) / 2;

		centerDrawable.setBounds(0, centerTop, width, centerTop + itemHeight);
		centerDrawable.draw(canvas);

		// The offset can reach a whole wheel height, so the items around the current one are
		// drawn that far on each side; those outside the view are skipped.
		int itemsCount = viewAdapter.getItemsCount();
		for (int i = currentItem - visibleItems; i <= currentItem + visibleItems; i++) {
			int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset;
			if (i < 0 || i >= itemsCount || top + itemHeight <= 0 || top >= height) {
				continue;
			}
			View view = getItemView(i);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, itemHeight);
			canvas.save();
			canvas.translate(0, top);
			view.draw(canvas);
			canvas.restore();
		}
	}
}
