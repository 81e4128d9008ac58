/*
 * Pull-to-refresh header: a wrapper LinearLayout holds inflated content, whose height the owner
 * sets through setVisiableHeight, and setState moves it between three states. NORMAL shows the
 * pull hint. READY flips the arrow up and shows the ready hint. LOADING shows the progress bar and
 * the loading hint. Going from READY back to NORMAL flips the arrow down again.
 */
package com.sytadex.duishi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytadex.duishi.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout headerContent;
	private ImageView arrowImage;
	private ProgressBar loadingProgress;
	private TextView hintText;

	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) does nothing.
	 */
	private int state = 0;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		// The content starts at height 0, so it is hidden, and bottom gravity keeps it pinned to
		// the bottom edge as its height grows.
		LinearLayout.LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);
		headerContent = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(headerContent, lp);
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		loadingProgress = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Half turns about the arrow's center over 180 ms. fillAfter holds the end rotation, so
		// the arrow stays flipped until another animation starts or clearAnimation runs.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setDuration(rotateDuration);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setDuration(rotateDuration);
		rotateDownAnim.setFillAfter(true);
	}

	public void setState(int newState) {
		// A repeat of the current state is ignored, so the arrow animation does not restart on
		// every call.
		if (newState == state) return;

		if (newState == STATE_LOADING) {
			arrowImage.clearAnimation();
			loadingProgress.setVisibility(View.VISIBLE);
		} else {
			loadingProgress.setVisibility(View.INVISIBLE);
		}

		switch (newState) {
		case STATE_NORMAL:
			// Only a move from READY animates the arrow back down; a move from LOADING just clears
			// the arrow to its unrotated pose.
			if (state == STATE_READY) arrowImage.startAnimation(rotateDownAnim);
			if (state == STATE_LOADING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnim);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}

		state = newState;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, so for example -30 collapses the header fully.
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent
				.getLayoutParams();
		lp.height = height;
		headerContent.setLayoutParams(lp);
	}

	/**
	 * Reports the laid-out height, which can lag behind the last setVisiableHeight until the next
	 * layout pass.
	 */
	public int getVisibleHeight() {
		return headerContent.getHeight();
	}

}
