/*
 * Tracks the finger in onTouchEvent. At the top, vertical movement changes the header's visible
 * height; at the last item it changes the footer content's bottom margin, each by the distance
 * divided by OFFSET_RATIO. On release, a header taller than refreshHeight starts a refresh and a
 * margin over PULL_LOAD_MORE_DELTA starts loading more. A Scroller then animates the height or
 * margin back, stepped by computeScroll. The list listens to its own scrolling to learn
 * totalItemCount, and refreshing and loadingMore block a second start until the matching stop
 * call.
 */
package com.sytadex.duishi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.sytadex.duishi.R;

/**
 * A ListView with pull-down-to-refresh (XListViewHeader as its first header) and load-more (a
 * footer that is pulled up or clicked). The screen's listener is told onRefresh / onLoadMore and
 * ends either with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final int SCROLL_DURATION = 400;
	/** How far (px) the footer must be pulled up to load more on release. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** A pull moves the header or footer by the finger's distance divided by this. */
	private static final float OFFSET_RATIO = 1.8f;
	/**
	 * Tells computeScroll which view the running animation drives; it is set before each
	 * startScroll.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int FOOTER_NORMAL = 0;
	private static final int FOOTER_READY = 1;
	private static final int FOOTER_LOADING = 2;

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * -1 means no gesture is being tracked; it is reset on up, cancel and any other non-move
	 * action.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private XListViewListener listViewListener;
	/**
	 * The count from onScroll, headers and footer included, compared with getLastVisiblePosition
	 * to tell that the list is at its end.
	 */
	private int totalItemCount;

	private XListViewHeader header;
	/** The header's fixed-height content; its height (refreshHeight) is the pull that refreshes. */
	View headerContent;
	/**
	 * While this is 0, any visible header height exceeds it.
	 */
	int refreshHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	private View footer;
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private boolean pullLoadEnabled = false;
	private boolean loadingMore = false;
	private boolean footerAdded = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super's setter, because the override below only stores the screen's listener.
		super.setOnScrollListener(this);

		header = new XListViewHeader(context);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		addHeaderView(header);
		getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightListener(this));

		footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footer.setOnClickListener(new LoadMoreClickListener(this));
		// The footer stays hidden until setPullLoadEnable(true).
		footerContent.setVisibility(View.GONE);
	}

	/** The footer is added here, once, so it stays below any header added before the adapter. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			// The footer is added as not selectable, so the list does not treat it as an item
			// click; its own click listener handles taps.
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	/** The screen's own scroll listener still gets every event. */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setXListViewListener(XListViewListener l) {
		listViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** Shows the footer (and lets it load more) or hides it. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Enabling also clears any load still marked as running.
			loadingMore = false;
			setFooterState(FOOTER_NORMAL);
			footerContent.setVisibility(View.VISIBLE);
		} else {
			footerContent.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls are harmless.
		if (refreshing) {
			refreshing = false;
			header.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterState(FOOTER_NORMAL);
		}
	}

	/** From a footer click or pull; ignored while loading or when load-more is off. */
	void startLoadMore() {
		if (!pullLoadEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterState(FOOTER_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void startRefresh() {
		refreshing = true;
		header.setState(XListViewHeader.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(state == FOOTER_LOADING ? View.INVISIBLE : View.VISIBLE);
		// LOADING shows only the progress bar; READY and NORMAL show the hint with their own text.
		footerHint.setText(state == FOOTER_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// Negative margins are clamped to 0, so a pull that reverses past its start simply ends.
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		header.setVisiableHeight((int) delta + header.getVisibleHeight());
		if (!refreshing) {
			// Example: with refreshHeight 60, a visible height of 61 shows READY and releasing
			// there refreshes, while 60 stays NORMAL. During a refresh the state stays LOADING.
			header.setState(header.getVisibleHeight() > refreshHeight
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// Keeps the growing header in view.
		setSelection(0);
	}

	/** Back to hidden, or to its full height while refreshing. */
	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// While refreshing, a header no taller than refreshHeight is left alone, and a taller one
		// scrolls back to refreshHeight so the loading content stays in view.
		if (height == 0 || (refreshing && height <= refreshHeight)) {
			return;
		}
		int finalHeight = refreshing ? refreshHeight : 0;
		scrollBack = SCROLLBACK_HEADER;
		// Animates y from the current height to finalHeight; computeScroll applies each step to
		// the header.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			// Example: a margin of 51 shows the ready hint, and releasing there loads more.
			setFooterState(margin > PULL_LOAD_MORE_DELTA ? FOOTER_READY : FOOTER_NORMAL);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose first event seen here is not ACTION_DOWN.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes priority, and while partly shown it also shrinks on upward moves.
			// Example: a 36 px finger move changes it by 20 px.
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (pullLoadEnabled && getLastVisiblePosition() == totalItemCount - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// -deltaY makes an upward finger move grow the margin.
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		// Up, cancel and every other non-move action end the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && !refreshing && header.getVisibleHeight() > refreshHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// This is checked even when load-more is off; startLoadMore then ignores it, but
				// the margin still scrolls back.
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still scrolls and handles clicks through its normal handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns false once the animation ends; until then each step posts another redraw.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Stored for onTouchEvent's end-of-list check before the event is forwarded.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
