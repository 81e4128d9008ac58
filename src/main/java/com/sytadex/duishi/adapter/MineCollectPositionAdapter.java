/*
 * Binds saved job positions two to a row: getCount folds items into rows, and getView fills the
 * left card from item 2n and the right card from item 2n+1. When the list ends on an odd item, the
 * last row's right card is hidden. Numeric codes for salary, work years and degree are parsed from
 * the item map and turned into labels by three switch-based helpers. Up to three tags per card are
 * shown while their combined UTF-8 size stays within 36 bytes. Tapping a card opens
 * JobInfoActivity with a new map that carries only the item's job id.
 */
package com.sytadex.duishi.adapter;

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
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCollectPositionAdapter extends LZBaseAdapter {

	/**
	 * Context used for inflation and for starting the job detail activity.
	 */
	private Context moConText;

	public MineCollectPositionAdapter(Context context) {
		this.moConText = context;
	}

	// two items are shown per row
	@Override
	public int getCount() {
		// Rows are the item count halved and rounded up: 7 items give 3 + 1 = 4 rows, and an empty
		// list gives 0.
		return getData().size() == 0 ? 0 : (getData().size() / 2) + getData().size() % 2;
	}

	@Override
	public View getView(int aiPosition, View aoConvertView, ViewGroup aoParent) {

		PositionViewHolder oViewHolder = null;
		if (aoConvertView == null) {
			// Inflating against the parent with attachToRoot false keeps the row root's layout
			// parameters without adding the row to the list itself.
			aoConvertView = LayoutInflater.from(moConText).inflate(R.layout.item_collect_job, aoParent, false);
			oViewHolder = new PositionViewHolder();
			oViewHolder.leftLayout = (LinearLayout) aoConvertView.findViewById(R.id.list_item_recommend_ll_left);
			oViewHolder.rightLayout = (LinearLayout) aoConvertView.findViewById(R.id.list_item_recommend_ll_right);
			oViewHolder.leftPosition = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_position);
			oViewHolder.leftName = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_name);
			oViewHolder.leftSalary = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_salary);
			oViewHolder.leftLocation = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_location);
			oViewHolder.leftWorkTime = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_worktime);
			oViewHolder.leftDegree = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_degree);
			oViewHolder.leftCover = (ImageView) aoConvertView.findViewById(R.id.list_item_recommend_iv_left_cover);
			// Holds three tag slots per card in display order; the tag loop below indexes this
			// array by tag position.
			oViewHolder.leftTags = new TextView[] { (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_tag1),
					(TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_tag2), (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_left_tag3) };

			oViewHolder.rightPosition = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_position);
			oViewHolder.rightName = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_name);
			oViewHolder.rightSalary = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_salary);
			oViewHolder.rightLocation = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_location);
			oViewHolder.rightWorkTime = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_worktime);
			oViewHolder.rightDegree = (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_degree);
			oViewHolder.rightCover = (ImageView) aoConvertView.findViewById(R.id.list_item_recommend_iv_right_cover);
			oViewHolder.rightTags = new TextView[] { (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_tag1),
					(TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_tag2), (TextView) aoConvertView.findViewById(R.id.list_item_recommend_tv_right_tag3) };
			aoConvertView.setTag(oViewHolder);
		}

		oViewHolder = (PositionViewHolder) aoConvertView.getTag();
		oViewHolder.topLine = aoConvertView.findViewById(R.id.top_line);

		// Only the first row shows the top divider.
		if (aiPosition == 0) {
			oViewHolder.topLine.setVisibility(View.VISIBLE);
		} else {
			oViewHolder.topLine.setVisibility(View.GONE);
		}

		// Each item map must carry "job_type", "company_name", "company_video_cover", "salary",
		// "city", "work_years" and "degree". A missing key throws a NullPointerException on
		// toString, and the three code fields must be decimal integers or parseInt throws
		// NumberFormatException.
		Map<String, Object> hmLeftItem = (Map<String, Object>) getItem(aiPosition * 2);

		String lsLeftPosition = hmLeftItem.get("job_type").toString();
		String lsLeftName = hmLeftItem.get("company_name").toString();
		String lsLeftCover = hmLeftItem.get("company_video_cover").toString();
		int liLeftSalary = Integer.parseInt(hmLeftItem.get("salary").toString());
		String liLeftLocation = hmLeftItem.get("city").toString();
		int liLeftWorkTime = Integer.parseInt(hmLeftItem.get("work_years").toString());
		int liLeftDegree = Integer.parseInt(hmLeftItem.get("degree").toString());

		// Both branches set the text, so a recycled row never keeps the previous item's position
		// or company name.
		if (!TextUtils.isEmpty(lsLeftPosition)) {
			oViewHolder.leftPosition.setText(lsLeftPosition);
		} else {
			oViewHolder.leftPosition.setText("");
		}
		if (!TextUtils.isEmpty(lsLeftName)) {
			oViewHolder.leftName.setText(lsLeftName);
		} else {
			oViewHolder.leftName.setText("");
		}

		// An empty or "null" cover URL still calls the loader, with a null URI, so the image view
		// is handed to the loader for this item instead of keeping the previous item's request.
		if (!TextUtils.isEmpty(lsLeftCover) && !lsLeftCover.equals("null")) {
			ImageLoader.getInstance().displayImage(lsLeftCover, oViewHolder.leftCover);
		} else {
			ImageLoader.getInstance().displayImage(null, oViewHolder.leftCover);
		}

		if (!TextUtils.isEmpty(liLeftLocation)) {
			oViewHolder.leftLocation.setText(liLeftLocation);
		}

		// show up to three tags while their total UTF-8 length stays within 36 bytes
		for (TextView oTag : oViewHolder.leftTags) {
			oTag.setVisibility(View.GONE);
		}
		if (hmLeftItem.containsKey("tags")) {
			List<Map<String, Object>> lstLeftTags = (List<Map<String, Object>>) hmLeftItem.get("tags");
			// iTag holds the index of the last tag that fitted. It starts at -1, so no slot is shown
			// when no tag fits.
			int iCurrentBytes = 0, iTag = -1;
			// A null or empty tag list leaves every tag slot hidden.
			if (lstLeftTags != null && lstLeftTags.size() > 0) {
				// Only the first three tags are considered. The byte count is cumulative, so once
				// it passes 36 no later tag fits: tags of 12, 18 and 9 bytes give totals of 12, 30
				// and 39, and only the first two show. A CJK character takes 3 bytes in UTF-8, so
				// the limit equals 12 such characters.
				for (int i = 0; i < lstLeftTags.size(); i++) {
					if (i < 3) {
						String sTag = lstLeftTags.get(i).get("name").toString();
						try {
							iCurrentBytes += sTag.getBytes("UTF-8").length;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if (iCurrentBytes <= 36) {
							oViewHolder.leftTags[i].setText(sTag);
							iTag = i;
						}
					}
				}

				// Slots 0 through iTag are shown, and every later slot stays hidden.
				for (int i = 0; i < oViewHolder.leftTags.length; i++) {
					if (i <= iTag) {
						oViewHolder.leftTags[i].setVisibility(View.VISIBLE);
					} else {
						oViewHolder.leftTags[i].setVisibility(View.GONE);
					}
				}
			}
		}
		// The helpers return null for unknown codes, which leaves the TextView blank.
		oViewHolder.leftDegree.setText(parseIntoDegree(liLeftDegree));
		oViewHolder.leftSalary.setText(parseIntoSalary(liLeftSalary));
		oViewHolder.leftWorkTime.setText(parseIntoWorkPosition(liLeftWorkTime));

		oViewHolder.leftLayout.setTag(hmLeftItem);

		oViewHolder.leftLayout.setOnClickListener(new LeftClickListener());
		// The right item exists only if index 2n+1 is inside the list. With 7 items, row 3 checks
		// 6 >= 7, which fails, so the right card is hidden.
		if (getData().size() - 1 >= aiPosition * 2 + 1) {

			Map<String, Object> hmRightItem = (Map<String, Object>) getItem(aiPosition * 2 + 1);

			String lsRightPosition = hmRightItem.get("job_type").toString();
			String lsRightName = hmRightItem.get("company_name").toString();
			String lsRightCover = hmRightItem.get("company_video_cover").toString();
			int liRightSalary = Integer.parseInt(hmRightItem.get("salary").toString());
			String liRightLocation = hmRightItem.get("city").toString();
			int liRightWorkTime = Integer.parseInt(hmRightItem.get("work_years").toString());
			int liRightDegree = Integer.parseInt(hmRightItem.get("degree").toString());

			if (!TextUtils.isEmpty(lsRightPosition)) {
				oViewHolder.rightPosition.setText(lsRightPosition);
			} else {
				oViewHolder.rightPosition.setText("");
			}

			if (!TextUtils.isEmpty(lsRightName)) {
				oViewHolder.rightName.setText(lsRightName);
			} else {
				oViewHolder.rightName.setText("");
			}

			if (!TextUtils.isEmpty(lsRightCover) && !lsRightCover.equals("null")) {
				ImageLoader.getInstance().displayImage(lsRightCover, oViewHolder.rightCover);
			} else {
				ImageLoader.getInstance().displayImage(null, oViewHolder.rightCover);
			}

			if (!TextUtils.isEmpty(liRightLocation)) {
				oViewHolder.rightLocation.setText(liRightLocation);
			}

			// Right-card tags follow the same reset, three-tag and 36-byte rules as the left card.
			for (TextView oTag : oViewHolder.rightTags) {
				oTag.setVisibility(View.GONE);
			}
			if (hmRightItem.containsKey("tags")) {
				List<Map<String, Object>> lstRightTags = (List<Map<String, Object>>) hmRightItem.get("tags");
				int iCurrentBytes = 0, iTag = -1;
				if (lstRightTags != null && lstRightTags.size() > 0) {
					for (int i = 0; i < lstRightTags.size(); i++) {
						if (i < 3) {
							String sTag = lstRightTags.get(i).get("name").toString();
							try {
								iCurrentBytes += sTag.getBytes("UTF-8").length;
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							if (iCurrentBytes <= 36) {
								oViewHolder.rightTags[i].setText(sTag);
								iTag = i;
							}
						}

					}

					for (int i = 0; i < oViewHolder.rightTags.length; i++) {
						if (i <= iTag) {
							oViewHolder.rightTags[i].setVisibility(View.VISIBLE);
						} else {
							oViewHolder.rightTags[i].setVisibility(View.GONE);
						}
					}
				}
			}
			oViewHolder.rightDegree.setText(parseIntoDegree(liRightDegree));
			oViewHolder.rightSalary.setText(parseIntoSalary(liRightSalary));
			oViewHolder.rightWorkTime.setText(parseIntoWorkPosition(liRightWorkTime));

			oViewHolder.rightLayout.setVisibility(View.VISIBLE);
			oViewHolder.rightLayout.setTag(hmRightItem);
			oViewHolder.rightLayout.setOnClickListener(new RightClickListener());
		} else {
			// INVISIBLE keeps the right slot's space, so the lone left card keeps its width.
			oViewHolder.rightLayout.setVisibility(View.INVISIBLE);
		}

		return aoConvertView;
	}

	/**
	 * Maps work-years codes 0 to 6 to their display labels; for example, 3 returns "1~3年". Any
	 * other code returns null.
	 */
	private String parseIntoWorkPosition(int aiWorkTime) {
		String lsWorkTime = null;
		switch (aiWorkTime) {
		case 0:
			lsWorkTime = "不限";
			break;
		case 1:
			lsWorkTime = "无工作经验";
			break;
		case 2:
			lsWorkTime = "1年以下";
			break;
		case 3:
			lsWorkTime = "1~3年";
			break;
		case 4:
			lsWorkTime = "3~5年";
			break;
		case 5:
			lsWorkTime = "5~7年";
			break;
		case 6:
			lsWorkTime = "7年以上";
			break;
		default:
			break;
		}
		return lsWorkTime;
	}

	/**
	 * Maps degree codes 0 to 5 to their display labels; for example, 1 returns "本科". Any other
	 * code returns null.
	 */
	private String parseIntoDegree(int aiDegree) {
		String lsDegree = null;
		switch (aiDegree) {
		case 0:
			lsDegree = "大专";
			break;
		case 1:
			lsDegree = "本科";
			break;
		case 2:
			lsDegree = "硕士";
			break;
		case 3:
			lsDegree = "博士";
			break;
		case 4:
			lsDegree = "博士后";
			break;
		case 5:
			lsDegree = "其他/不限";
			break;
		default:
			break;
		}
		return lsDegree;
	}

	/**
	 * Maps salary codes 0 to 9 to salary band labels; for example, 4 returns "6~8k", while 0
	 * returns the one label that is not a number range. Any other code returns null.
	 */
	private String parseIntoSalary(int aiSalary) {
		String lsSalary = null;
		switch (aiSalary) {
		case 0:
			lsSalary = "面议";
			break;
		case 1:
			lsSalary = "2k以下";
			break;
		case 2:
			lsSalary = "2~4k";
			break;
		case 3:
			lsSalary = "4~6k";
			break;
		case 4:
			lsSalary = "6~8k";
			break;
		case 5:
			lsSalary = "8~10k";
			break;
		case 6:
			lsSalary = "10~15k";
			break;
		case 7:
			lsSalary = "15~20k";
			break;
		case 8:
			lsSalary = "20~30k";
			break;
		case 9:
			lsSalary = "30k以上";
			break;
		default:
			break;

		}
		return lsSalary;
	}

	/**
	 * Caches the child views of a row for both cards, including each card's three tag views.
	 */
	private class PositionViewHolder {
		private LinearLayout leftLayout;
		private LinearLayout rightLayout;
		private TextView leftPosition;
		private TextView leftName;
		private TextView leftSalary;
		private ImageView leftCover;
		private TextView[] leftTags;
		private TextView leftLocation;
		private TextView leftWorkTime;
		private TextView leftDegree;
		private TextView rightPosition;
		private TextView rightName;
		private TextView rightSalary;
		private ImageView rightCover;
		private TextView[] rightTags;
		private TextView rightLocation;
		private TextView rightWorkTime;
		private TextView rightDegree;
		private View topLine;
	}

	/**
	 * Builds a fresh map holding only "id", copied as a string from the item's "job_id", rather
	 * than passing the whole item. The view tag must be a HashMap for the cast, and casting the
	 * new map to Serializable selects the putExtra overload for serializable values, which HashMap
	 * satisfies.
	 */
	public class LeftClickListener implements View.OnClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View view) {
			HashMap<String, Object> hmTag = (HashMap<String, Object>) view.getTag();
			Intent oIntent = new Intent(moConText, JobInfoActivity.class);
			Map<String, Object> hmJobInfo = new HashMap<String, Object>();
			hmJobInfo.put("id", hmTag.get("job_id").toString());
			oIntent.putExtra("job_info", (Serializable) hmJobInfo);
			moConText.startActivity(oIntent);
		}
	}

	/**
	 * Works the same way as the left listener, for the right card.
	 */
	public class RightClickListener implements View.OnClickListener {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View view) {
			HashMap<String, Object> hmTag = (HashMap<String, Object>) view.getTag();
			Intent oIntent = new Intent(moConText, JobInfoActivity.class);
			Map<String, Object> hmJobInfo = new HashMap<String, Object>();
			hmJobInfo.put("id", hmTag.get("job_id").toString());
			oIntent.putExtra("job_info", (Serializable) hmJobInfo);
			moConText.startActivity(oIntent);
		}
	}
}
