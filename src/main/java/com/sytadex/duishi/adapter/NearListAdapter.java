/*
 * Lays out a flat list of company maps as rows of two, so row p shows item 2p on the left and item
 * 2p+1 on the right. getCount rounds the row count up, and when the last row has no second item
 * its right half is made invisible. Each half fills its cover image, name, job type, a scale
 * label, city, up to three tags and distance from the item's keys, reusing child views from a
 * holder kept in the view tag. Tapping a half opens CompanyInfoActivity with that item's "id"
 * unless AccountPrefs reports user type 1.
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
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.CompanyInfoActivity;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class NearListAdapter extends LZBaseAdapter {
	private Context moContext;
	/**
	 * Scale labels from a string array resource, indexed by the integer in an item's "scale"
	 * value; loaded once in the constructor.
	 */
	private String[] msScales;
	
	public NearListAdapter(Context context) {
		super();
		this.moContext = context;
		msScales = moContext.getResources().getStringArray(R.array.scale);
	}
	
	// two companies are shown per row
	@Override
	public int getCount() {
		// Halves the item count and rounds up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, 4 items
		// give 2, and 0 items give 0.
		return getData().size() / 2 + (getData().size() % 2);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// parameters.
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_company, parent, false);
			CompanyViewHolder viewHolder = new CompanyViewHolder();
			viewHolder.leftLayout = (LinearLayout) convertView.findViewById(R.id.list_item_ll_left);
			viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.list_item_ll_right);
			viewHolder.leftCover = (ImageView) convertView.findViewById(R.id.list_item_iv_left_cover);
			viewHolder.rightCover = (ImageView) convertView.findViewById(R.id.list_item_iv_right_cover);
			viewHolder.leftName = (TextView) convertView.findViewById(R.id.list_item_tv_left_name);
			viewHolder.rightName = (TextView) convertView.findViewById(R.id.list_item_tv_right_name);
			viewHolder.leftJobType = (TextView) convertView.findViewById(R.id.list_item_tv_left_company_type);
			viewHolder.rightJobType = (TextView) convertView.findViewById(R.id.list_item_tv_right_company_type);
			viewHolder.leftScale = (TextView) convertView.findViewById(R.id.list_item_tv_left_scale);
			viewHolder.rightScale = (TextView) convertView.findViewById(R.id.list_item_tv_right_scale);
			viewHolder.leftCity = (TextView) convertView.findViewById(R.id.list_item_tv_left_city);
			viewHolder.rightCity = (TextView) convertView.findViewById(R.id.list_item_tv_right_city);
			viewHolder.leftDistance = (TextView) convertView.findViewById(R.id.list_item_tv_left_distance);
			viewHolder.rightDistance = (TextView) convertView.findViewById(R.id.list_item_tv_right_distance);
			viewHolder.leftTags = new TextView[] {
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag1),
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag2),
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag3) };
			viewHolder.rightTags = new TextView[] {
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag1),
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag2),
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag3) };
			viewHolder.topLine = convertView.findViewById(R.id.top_line);
			convertView.setTag(viewHolder);
		}

		final CompanyViewHolder viewHolder = (CompanyViewHolder) convertView.getTag();
		// Only the first row shows the top divider; the else branch is needed because a recycled
		// view may last have been row 0.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topLine.setVisibility(View.GONE);
		}
		
		// Row 2, for example, shows items 4 and 5.
		Map<String, Object> firstItem = (Map<String, Object>) getItem(position * 2);
		if (firstItem.containsKey("video_cover")) {
			String videoCover = firstItem.get("video_cover").toString();
			// An empty value or the literal text "null" is treated as absent and clears the cover.
			// The text fields below are left unchanged for such a value.
			if (TextUtils.isEmpty(videoCover) || videoCover.equals("null")) {
				ImageLoader.getInstance().displayImage(null, viewHolder.leftCover);
			} else {
				ImageLoader.getInstance().displayImage(videoCover, viewHolder.leftCover);
			}
		}
		
		if (firstItem.containsKey("name")) {
			String companyName = firstItem.get("name").toString();
			if (TextUtils.isEmpty(companyName) || companyName.equals("null")) {
				
			} else {
				viewHolder.leftName.setText(companyName);
			}
		}
		
		if (firstItem.containsKey("job_type")) {
			String jobType = firstItem.get("job_type").toString();
			if (TextUtils.isEmpty(jobType) || jobType.equals("null")) {
				
			} else {
				viewHolder.leftJobType.setText(jobType);
			}
		}
		
		if (firstItem.containsKey("scale")) {
			// The value must be a numeric string within the bounds of msScales; otherwise parseInt
			// or the array lookup throws.
			int index = Integer.parseInt(firstItem.get("scale").toString());
			String scale = msScales[index];
			viewHolder.leftScale.setText(scale);
		}
		
		if (firstItem.containsKey("city")) {
			String city = firstItem.get("city").toString();
			if (TextUtils.isEmpty(city) || city.equals("null")) {
				
			} else {
				viewHolder.leftCity.setText(city);
			}
		}
		
		// All tag slots are hidden first so a recycled row whose item has no tags shows none.
		for (int k = 0; k < viewHolder.leftTags.length; k++) {
			viewHolder.leftTags[k].setVisibility(View.GONE);
		}
		if (firstItem.containsKey("tags")) {
			// Each tag must be a map with a "name" value; a null or empty list leaves every slot
			// hidden.
			List<Map<String, Object>>  tags = (List<Map<String,Object>>) firstItem.get("tags");
			if (tags != null && tags.size() > 0) {
				int j = 0;
				int byteNum = 0;
				// show at most three tags while their total UTF-8 length stays within 36 bytes
				for (int i = 0; i < tags.size(); i++) {
					if (i < 3) {
						final String tag = tags.get(i).get("name").toString();
						try {
							// Counts bytes rather than characters, so a three-byte character
							// weighs three times an ASCII letter; Java requires every platform to
							// support UTF-8, so the catch is not reached.
							byteNum += tag.getBytes("UTF-8").length;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// Because byteNum only grows, once the limit is passed no later tag is
						// set: names of 10, 20 and 10 bytes reach 10, 30 and 40, so only the first
						// two are set and j ends at 1.
						if (byteNum <= 36) {
							viewHolder.leftTags[i].setText(tag);
							j = i;
						}
					}
				}
				
				// Slots 0 through j become visible and the rest stay hidden.
				for (int k = 0; k < viewHolder.leftTags.length; k++) {
					if (k <= j) {
						viewHolder.leftTags[k].setVisibility(View.VISIBLE);
					} else {
						viewHolder.leftTags[k].setVisibility(View.GONE);
					}
				}
			}
		}
		
		if (firstItem.containsKey("distance_show")) {
			String distance = firstItem.get("distance_show").toString();
			if (TextUtils.isEmpty(distance) || distance.equals("null")) {
				
			} else {
				viewHolder.leftDistance.setText(distance);
			}
		}
		
		// Created here but attached only after the right half has been bound.
		LeftItemClickListener leftItemClickListener = new LeftItemClickListener(firstItem);
		
		// True when item 2p+1 does not exist; with 5 items, row 2 checks 4 < 5 and hides the right
		// half. INVISIBLE rather than GONE keeps the empty half's space in the row.
		if (getData().size() - 1 < position * 2 + 1) {
			viewHolder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			Map<String, Object> secondItem = (Map<String, Object>) getItem(position * 2 + 1);
			if (secondItem.containsKey("video_cover")) {
				String videoCover = secondItem.get("video_cover").toString();
				if (TextUtils.isEmpty(videoCover) || videoCover.equals("null")) {
					ImageLoader.getInstance().displayImage(null, viewHolder.rightCover);
				} else {
					ImageLoader.getInstance().displayImage(videoCover, viewHolder.rightCover);
				}
			}
			
			if (secondItem.containsKey("name")) {
				String companyName = secondItem.get("name").toString();
				if (TextUtils.isEmpty(companyName) || companyName.equals("null")) {
					
				} else {
					viewHolder.rightName.setText(companyName);
				}
			}
			
			if (secondItem.containsKey("job_type")) {
				String jobType = secondItem.get("job_type").toString();
				if (TextUtils.isEmpty(jobType) || jobType.equals("null")) {
					
				} else {
					viewHolder.rightJobType.setText(jobType);
				}
			}
			
			if (secondItem.containsKey("scale")) {
				// Same rule as the left half: a numeric string inside the bounds of msScales, or
				// this throws.
				int index = Integer.parseInt(secondItem.get("scale").toString());
				String scale = msScales[index];
				viewHolder.rightScale.setText(scale);
			}
			
			if (secondItem.containsKey("city")) {
				String city = secondItem.get("city").toString();
				if (TextUtils.isEmpty(city) || city.equals("null")) {
					
				} else {
					viewHolder.rightCity.setText(city);
				}
			}
			
			// Cleared first for the same reason as the left tags, since the row may be recycled.
			for (int k = 0; k < viewHolder.rightTags.length; k++) {
				viewHolder.rightTags[k].setVisibility(View.GONE);
			}
			if (secondItem.containsKey("tags")) {
				List<Map<String, Object>>  tags = (List<Map<String,Object>>) secondItem.get("tags");
				if (tags != null && tags.size() > 0) {
					int j = 0;
					int byteNum = 0;
					for (int i = 0; i < tags.size(); i++) {
						if (i < 3) {
							final String tag = tags.get(i).get("name").toString();
							try {
								byteNum += tag.getBytes("UTF-8").length;
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							if (byteNum <= 36) {
								viewHolder.rightTags[i].setText(tag);
								j = i;
							}
						}
					}
					
					for (int k = 0; k < viewHolder.rightTags.length; k++) {
						if (k <= j) {
							viewHolder.rightTags[k].setVisibility(View.VISIBLE);
						} else {
							viewHolder.rightTags[k].setVisibility(View.GONE);
						}
					}
				}
			}
			
			if (secondItem.containsKey("distance_show")) {
				String distance = secondItem.get("distance_show").toString();
				if (TextUtils.isEmpty(distance) || distance.equals("null")) {
					
				} else {
					viewHolder.rightDistance.setText(distance);
				}
			}
			// Shown again explicitly because a recycled row may have had its right half hidden.
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			RightItemClickListener rightItemClickListener = new RightItemClickListener(secondItem);
			// The right listener is bound only when a second item exists.
			viewHolder.rightLayout.setOnClickListener(rightItemClickListener);
		}

		viewHolder.leftLayout.setOnClickListener(leftItemClickListener);
		return convertView;
	}
	
	public class LeftItemClickListener implements View.OnClickListener {
		Map<String, Object> item;

		public LeftItemClickListener(Map<String, Object> item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Nothing happens for user type 1; the item must carry an "id" value, which is passed
			// as text under "company_id".
			if (item != null && AccountPrefs.getUserType(moContext) != 1) {
				Intent intent = new Intent(moContext, CompanyInfoActivity.class);
				intent.putExtra("company_id", item.get("id").toString());
				moContext.startActivity(intent);
			}
		}
	}
	
	public class RightItemClickListener implements View.OnClickListener {
		Map<String, Object> item;

		public RightItemClickListener(Map<String, Object> item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Same user-type rule as the left half, with the second item's "id" passed under
			// "company_id".
			if (AccountPrefs.getUserType(moContext) != 1) {
				Intent intent = new Intent(moContext, CompanyInfoActivity.class);
				intent.putExtra("company_id", item.get("id").toString());
				moContext.startActivity(intent);
			}
		}
	}
	
	/**
	 * Holds both halves' child views for one row so getView skips repeated lookups; each tag array
	 * has three slots, matching the three-tag limit.
	 */
	private class CompanyViewHolder {
		private LinearLayout leftLayout, rightLayout;
		private ImageView leftCover, rightCover;
		private TextView   leftName, rightName;
		private TextView   leftJobType, rightJobType;
		private TextView   leftScale, rightScale;
		private TextView   leftCity, rightCity;
		private TextView[] leftTags, rightTags;
		private TextView leftDistance, rightDistance;
		private View topLine;
	}
}
