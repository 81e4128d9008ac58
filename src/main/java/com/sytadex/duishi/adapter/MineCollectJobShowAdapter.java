/*
 * Binds saved job-show entries two to a row, so each list row holds a left card and a right card
 * filled from the item maps held by the LZBaseAdapter base class. getCount folds the item list
 * into rows. getView reads items 2n and 2n+1 for row n, writes their text fields and loads the
 * portrait and cover images through Universal Image Loader. When the list has an odd length, the
 * last row's right card is hidden. Each card keeps its item map as its view tag, and tapping a
 * card opens JobShowInfoActivity with that whole map under the extra "jobshow_info".
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MineCollectJobShowAdapter extends LZBaseAdapter {

	/**
	 * Context used to inflate row layouts and to start the detail activity from the click
	 * listeners.
	 */
	private Context moContext;

	public MineCollectJobShowAdapter(Context aoContext) {
		this.moContext = aoContext;
	}

	// two items are shown per row
	@Override
	public int getCount() {
		// Rows are the item count halved and rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows,
		// the last carrying one card. An empty list gives 0 rows.
		return getData().size() == 0 ? 0 : (getData().size() / 2) + getData().size() % 2;
	}

	/**
	 * The suppression covers inflating the row with a null parent below, which ignores the layout
	 * parameters declared on the row layout's root.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int aiPosition, View aoConvertView, ViewGroup aoParent) {

		JobShowViewHolder oViewHolder = null;
		// On first use the row is inflated and its child views are looked up once into a holder
		// stored as the view's tag. Recycled rows skip this and get the holder back from the tag.
		if (aoConvertView == null) {
			aoConvertView = LayoutInflater.from(moContext).inflate(R.layout.item_collect_jobshow, null);
			oViewHolder = new JobShowViewHolder();
			oViewHolder.leftLayout = (LinearLayout) aoConvertView.findViewById(R.id.item_other_ll_left);
			oViewHolder.leftCover = (ImageView) aoConvertView.findViewById(R.id.item_other_iv_cover_left);
			oViewHolder.leftPortrait = (RoundImageView) aoConvertView.findViewById(R.id.item_other_iv_portrait_left);
			oViewHolder.leftAuthor = (TextView) aoConvertView.findViewById(R.id.item_other_tv_author_left);
			oViewHolder.leftTitle = (TextView) aoConvertView.findViewById(R.id.item_other_tv_title_left);
			oViewHolder.leftPosition = (TextView) aoConvertView.findViewById(R.id.item_other_tv_position_left);
			oViewHolder.leftTag = (TextView) aoConvertView.findViewById(R.id.item_other_tv_tag_left);
			oViewHolder.leftLike = (TextView) aoConvertView.findViewById(R.id.item_other_tv_like_left);
			oViewHolder.leftComment = (TextView) aoConvertView.findViewById(R.id.item_other_tv_comment_left);
			oViewHolder.rightLayout = (LinearLayout) aoConvertView.findViewById(R.id.item_other_ll_right);
			oViewHolder.rightCover = (ImageView) aoConvertView.findViewById(R.id.item_other_iv_cover_right);
			oViewHolder.rightPortrait = (RoundImageView) aoConvertView.findViewById(R.id.item_other_iv_portrait_right);
			oViewHolder.rightAuthor = (TextView) aoConvertView.findViewById(R.id.item_other_tv_author_right);
			oViewHolder.rightTitle = (TextView) aoConvertView.findViewById(R.id.item_other_tv_title_right);
			oViewHolder.rightPosition = (TextView) aoConvertView.findViewById(R.id.item_other_tv_position_right);
			oViewHolder.rightTag = (TextView) aoConvertView.findViewById(R.id.item_other_tv_tag_right);
			oViewHolder.rightLike = (TextView) aoConvertView.findViewById(R.id.item_other_tv_like_right);
			oViewHolder.rightComment = (TextView) aoConvertView.findViewById(R.id.item_other_tv_comment_right);
			aoConvertView.setTag(oViewHolder);
		}

		oViewHolder = (JobShowViewHolder) aoConvertView.getTag();
		// The divider is looked up on every bind rather than cached with the other views, and only
		// the first row shows it.
		oViewHolder.topLine = aoConvertView.findViewById(R.id.top_line);

		if (aiPosition == 0) {
			oViewHolder.topLine.setVisibility(View.VISIBLE);
		} else {
			oViewHolder.topLine.setVisibility(View.GONE);
		}

		// Row n shows items 2n and 2n+1, so row 3 reads items 6 and 7. Each map must hold "user",
		// "user_photo", "video_cover", "desc", "like_num" and "comment_num", since a missing key
		// makes toString throw a NullPointerException.
		Map<String, Object> hmLeftItem = (Map<String, Object>) getItem(aiPosition * 2);

		String lsLeftAuthor = hmLeftItem.get("user").toString();
		String lsLeftPortrait = hmLeftItem.get("user_photo").toString();
		String lsLeftCover = hmLeftItem.get("video_cover").toString();
		String lsLeftTitle = hmLeftItem.get("desc").toString();
		String lsLeftLikeCount = hmLeftItem.get("like_num").toString();
		String lsLeftCommentCount = hmLeftItem.get("comment_num").toString();

		// The identity text and the tag's left margin are reset first because the holder views may
		// still carry values from the item this row last showed.
		oViewHolder.leftPosition.setText("");
		LinearLayout.LayoutParams oTagParams = (LinearLayout.LayoutParams) oViewHolder.leftTag.getLayoutParams();
		oTagParams.leftMargin = 0;
		oViewHolder.leftTag.setLayoutParams(oTagParams);
		// An identity that is empty or the literal text "null" is treated as absent. When present,
		// it is shown and the tag gets fresh wrap-content parameters with a 5-pixel left margin to
		// space it from the identity text.
		if (hmLeftItem.containsKey("user_identity")) {
			String sUserIdentify = hmLeftItem.get("user_identity").toString();
			if (!TextUtils.isEmpty(sUserIdentify) && !sUserIdentify.equals("null")) {
				oViewHolder.leftPosition.setText(sUserIdentify);

				LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				oLayoutParams.setMargins(5, 0, 0, 0);
				oViewHolder.leftTag.setLayoutParams(oLayoutParams);
			}
		}
		// Tag visibility changes only when "job_show_type" is present: a non-empty value shows the
		// tag with that text, and an empty one hides it.
		if (hmLeftItem.containsKey("job_show_type")) {
			String sJobShowType = hmLeftItem.get("job_show_type").toString();
			if (!TextUtils.isEmpty(sJobShowType)) {
				oViewHolder.leftTag.setText(sJobShowType);
				oViewHolder.leftTag.setVisibility(View.VISIBLE);
			} else {
				oViewHolder.leftTag.setVisibility(View.GONE);
			}
		}

		if (!TextUtils.isEmpty(lsLeftAuthor)) {
			oViewHolder.leftAuthor.setText(lsLeftAuthor);
		}

		// The portrait falls back to a bundled drawable when the URL is empty or "null"; the cover
		// below has no such fallback.
		if (!TextUtils.isEmpty(lsLeftPortrait) && !lsLeftPortrait.equals("null")) {
			ImageLoader.getInstance().displayImage(lsLeftPortrait, oViewHolder.leftPortrait);
		} else {
			oViewHolder.leftPortrait.setImageResource(R.drawable.portrait_1080);
		}

		if (!TextUtils.isEmpty(lsLeftCover) && !lsLeftCover.equals("null")) {
			ImageLoader.getInstance().displayImage(lsLeftCover, oViewHolder.leftCover);
		}

		if (!TextUtils.isEmpty(lsLeftTitle)) {
			oViewHolder.leftTitle.setText(lsLeftTitle);
		}

		if (!TextUtils.isEmpty(lsLeftLikeCount)) {
			oViewHolder.leftLike.setText(lsLeftLikeCount);
		}

		if (!TextUtils.isEmpty(lsLeftCommentCount)) {
			oViewHolder.leftComment.setText(lsLeftCommentCount);
		}

		// The map is stored as the card's tag so the listener can read it back in onClick without
		// knowing the row position.
		oViewHolder.leftLayout.setTag(hmLeftItem);

		oViewHolder.leftLayout.setOnClickListener(new LeftClickListener());

		// The right item exists only if its index 2n+1 is within the list. With 5 items, row 2
		// checks 4 >= 5, which fails, so the right card is hidden.
		if (getData().size() - 1 >= aiPosition * 2 + 1) {
			Map<String, Object> hmRightItem = (Map<String, Object>) getItem(aiPosition * 2 + 1);

			String lsRightAuthor = hmRightItem.get("user").toString();
			String lsRightPortrait = hmRightItem.get("user_photo").toString();
			String lsRightCover = hmRightItem.get("video_cover").toString();
			String lsRightTitle = hmRightItem.get("desc").toString();
			String lsRightLikeCount = hmRightItem.get("like_num").toString();
			String lsRightCommentCount = hmRightItem.get("comment_num").toString();

			oViewHolder.rightAuthor.setText(lsRightAuthor);

			oViewHolder.rightPosition.setText("");
			LinearLayout.LayoutParams oRightTagParams = (LinearLayout.LayoutParams) oViewHolder.rightTag.getLayoutParams();
			oRightTagParams.leftMargin = 0;
			oViewHolder.rightTag.setLayoutParams(oRightTagParams);
			if (hmRightItem.containsKey("user_identity")) {
				String sUserIdentify = hmRightItem.get("user_identity").toString();
				if (!TextUtils.isEmpty(sUserIdentify) && !sUserIdentify.equals("null")) {
					oViewHolder.rightPosition.setText(sUserIdentify);

					LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					oLayoutParams.setMargins(5, 0, 0, 0);
					oViewHolder.rightTag.setLayoutParams(oLayoutParams);
				}
			}
			if (hmRightItem.containsKey("job_show_type")) {
				String sJobShowType = hmRightItem.get("job_show_type").toString();
				if (!TextUtils.isEmpty(sJobShowType)) {
					oViewHolder.rightTag.setText(sJobShowType);
					oViewHolder.rightTag.setVisibility(View.VISIBLE);
				} else {
					oViewHolder.rightTag.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(lsRightPortrait) && !lsRightPortrait.equals("null")) {
				ImageLoader.getInstance().displayImage(lsRightPortrait, oViewHolder.rightPortrait);
			} else {
				oViewHolder.rightPortrait.setImageResource(R.drawable.portrait_1080);
			}

			if (!TextUtils.isEmpty(lsRightCover) && !lsRightCover.equals("null")) {
				ImageLoader.getInstance().displayImage(lsRightCover, oViewHolder.rightCover);
			}

			if (!TextUtils.isEmpty(lsRightTitle)) {
				oViewHolder.rightTitle.setText(lsRightTitle);
			}

			if (!TextUtils.isEmpty(lsRightLikeCount)) {
				oViewHolder.rightLike.setText(lsRightLikeCount);
			}

			if (!TextUtils.isEmpty(lsRightCommentCount)) {
				oViewHolder.rightComment.setText(lsRightCommentCount);
			}
			oViewHolder.rightLayout.setOnClickListener(new RightClickListener());

			oViewHolder.rightLayout.setVisibility(View.VISIBLE);
			oViewHolder.rightLayout.setTag(hmRightItem);
		} else {
			// INVISIBLE rather than GONE keeps the empty right slot's space, so a lone left card
			// keeps the same width as in full rows.
			oViewHolder.rightLayout.setVisibility(View.INVISIBLE);
		}

		return aoConvertView;
	}

	/**
	 * Caches the child views of one row, one set per card, so binding avoids repeated findViewById
	 * calls.
	 */
	private class JobShowViewHolder {
		private LinearLayout leftLayout;
		private ImageView leftCover;
		private RoundImageView leftPortrait;
		private TextView leftAuthor;
		private TextView leftTitle;
		private TextView leftTag;
		private TextView leftPosition;
		private TextView leftLike;
		private TextView leftComment;
		private LinearLayout rightLayout;
		private ImageView rightCover;
		private RoundImageView rightPortrait;
		private TextView rightAuthor;
		private TextView rightTitle;
		private TextView rightTag;
		private TextView rightPosition;
		private TextView rightLike;
		private TextView rightComment;
		private View topLine;
	}

	/**
	 * Opens the detail screen for a left card. The tag is cast to HashMap, so item maps must be
	 * HashMap instances; the map is passed as a Serializable extra.
	 */
	@SuppressWarnings("unchecked")
	private class LeftClickListener implements View.OnClickListener {

		@Override
		public void onClick(View aoView) {
			HashMap<String, Object> hmTag = (HashMap<String, Object>) aoView.getTag();
			Intent oIntent = new Intent(moContext, JobShowInfoActivity.class);
			oIntent.putExtra("jobshow_info", hmTag);
			moContext.startActivity(oIntent);
		}
	}

	/**
	 * Works the same way as the left listener, for the right card; both read everything they need
	 * from the clicked view's tag.
	 */
	@SuppressWarnings("unchecked")
	private class RightClickListener implements View.OnClickListener {

		@Override
		public void onClick(View aoView) {
			HashMap<String, Object> hmTag = (HashMap<String, Object>) aoView.getTag();
			Intent oIntent = new Intent(moContext, JobShowInfoActivity.class);
			oIntent.putExtra("jobshow_info", hmTag);
			moContext.startActivity(oIntent);
		}
	}
}
