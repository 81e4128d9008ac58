/*
 * Shows a list of job or résumé entries two per row: adapter row p binds data items 2p and 2p+1
 * into the left and right halves of one inflated layout. getCount halves the data size, rounding
 * up. getView clears each half before filling it from a string-keyed map, where several values are
 * numeric indexes into string arrays loaded once from resources. Each half gets a fresh click
 * listener bound to its current item. At click time the listener reads the stored account type and
 * opens either a résumé preview by id or a job detail screen with the whole map, while setUserType
 * only changes how work years are shown.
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
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 职位列表adapter，每行显示左右两项
 * @see 父类为{@link LZBaseAdapter}
 */
public class HotJobListAdapter extends LZBaseAdapter{
	
	/**
	 * Used to inflate rows, load the lookup arrays and start activities from the click listeners.
	 */
	private Context moContext;
	/**
	 * The salary, degree and work-year fields hold decimal indexes into these three arrays, which
	 * the constructor fills once from resources.
	 */
	private String[] msSalaries;//薪酬
	private String[] msDegrees;//学历
	private String[] msWorkYears;//工作时长
	/**
	 * Stays 0 until setUserType is called; only the value 1 switches work years to the raw "N年"
	 * form.
	 */
	private int miUserType;
	
	public HotJobListAdapter(Context moContext) {
		super();
		this.moContext = moContext;
		msSalaries = this.moContext.getResources().getStringArray(R.array.salarie);
		msDegrees = this.moContext.getResources().getStringArray(R.array.degree);
		msWorkYears = this.moContext.getResources().getStringArray(R.array.work_time);
	}
	


	public void setUserType(int type){
		miUserType = type;
	}
	
	@Override
	public int getCount() {
		// Counts rows of two items each, rounding up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, the
		// last with only a left half, and 0 items give 0 rows.
		int miSize = getData().size()%2;
		return getData().size()/2+miSize;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Passing parent with attachToRoot false applies the row root's layout parameters
			// without adding the view to the list itself.
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_hot_job, parent, false);
			holder = new ViewHolder();
			holder.leftContainer = (LinearLayout) convertView.findViewById(R.id.list_item_ll_left);
			holder.rightContainer = (LinearLayout) convertView.findViewById(R.id.list_item_ll_right);
			
			holder.leftCover = (ImageView) convertView.findViewById(R.id.list_item_iv_left_cover);
			holder.rightCover = (ImageView) convertView.findViewById(R.id.list_item_iv_right_cover);
			holder.leftPosition = (TextView) convertView.findViewById(R.id.list_item_tv_left_position);
			holder.rightPosition = (TextView) convertView.findViewById(R.id.list_item_tv_right_position);
			holder.leftSalary = (TextView) convertView.findViewById(R.id.list_item_tv_left_salary);
			holder.rightSalary = (TextView) convertView.findViewById(R.id.list_item_tv_right_salary);
			holder.leftLocation = (TextView) convertView.findViewById(R.id.list_item_tv_left_location);
			holder.rightLocation = (TextView) convertView.findViewById(R.id.list_item_tv_right_location);
			holder.leftWorkTime = (TextView) convertView.findViewById(R.id.list_item_tv_left_worktime);
			holder.rightWorkTime = (TextView) convertView.findViewById(R.id.list_item_tv_right_worktime);
			holder.leftDegree = (TextView) convertView.findViewById(R.id.list_item_tv_left_degree);
			holder.rightDegree = (TextView) convertView.findViewById(R.id.list_item_tv_right_degree);
			holder.leftTags = new TextView[]{
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag1),
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag2),
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag3)};
			holder.rightTags = new TextView[]{
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag1),
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag2),
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag3)};
			holder.leftName = (TextView) convertView.findViewById(R.id.list_item_tv_left_name);
			holder.rightName = (TextView) convertView.findViewById(R.id.list_item_tv_right_name);
			holder.topLine = convertView.findViewById(R.id.top_line);
			// The holder caches every child lookup so that a recycled row skips findViewById.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The divider shows only above the first row and is set on every bind, since a recycled
		// view may come from either case.
		if(position == 0){
			holder.topLine.setVisibility(View.VISIBLE);
		}else{
			holder.topLine.setVisibility(View.GONE);
		}
		
		// Row p starts at data index 2p; for example, row 2 binds items 4 and 5.
		Map<String, Object> oLeftItem = (Map<String, Object>) getItem(position*2);
		// A field that is missing, empty or the literal "null" leaves its view blank, because the
		// row is cleared before each bind.
		clearViews(holder.leftCover, holder.leftTags, holder.leftPosition, holder.leftSalary,
				holder.leftLocation, holder.leftWorkTime, holder.leftDegree, holder.leftName);
		if(oLeftItem.containsKey("video_cover")){
			String sVideoCover = oLeftItem.get("video_cover").toString();
			if(!TextUtils.isEmpty(sVideoCover) && !sVideoCover.equals("null")){
				ImageLoader.getInstance().displayImage(sVideoCover, holder.leftCover);
			}
		}
		if(oLeftItem.containsKey("job_type")){
			String sPosition = oLeftItem.get("job_type").toString();
			if(!TextUtils.isEmpty(sPosition) && !sPosition.equals("null")){
				holder.leftPosition.setText(sPosition);
			}
		}
		if(oLeftItem.containsKey("salary")){
			String sSalarie = oLeftItem.get("salary").toString();
			if(!TextUtils.isEmpty(sSalarie) && !sSalarie.equals("null")){
				// The value must be a decimal index inside the salaries array, so "2" shows
				// msSalaries[2]; anything else makes parseInt or the array access throw.
				int index = Integer.parseInt(sSalarie);
				holder.leftSalary.setText(msSalaries[index]);
			}
		}
		if(oLeftItem.containsKey("city")){
			String sLocation = oLeftItem.get("city").toString();
			if(!TextUtils.isEmpty(sLocation) && !sLocation.equals("null")){
				holder.leftLocation.setText(sLocation);
			}
		}
		if(oLeftItem.containsKey("work_years")){
			String sWorkTime = oLeftItem.get("work_years").toString();
			if(!TextUtils.isEmpty(sWorkTime) && !sWorkTime.equals("null")){
				// With user type 1 the value is shown as a count, so "3" becomes "3年"; otherwise
				// it is an index into the work-time array, like salary.
				if(miUserType == 1){
					holder.leftWorkTime.setText(sWorkTime + "年");
				}else{
					holder.leftWorkTime.setText(msWorkYears[Integer.parseInt(sWorkTime)]);
				}
			}
		}
		if(oLeftItem.containsKey("degree")){
			String sDegree = oLeftItem.get("degree").toString();
			if(!TextUtils.isEmpty(sDegree) && !sDegree.equals("null")){
				holder.leftDegree.setText(msDegrees[Integer.parseInt(sDegree)]);
			}
		}
		if(oLeftItem.containsKey("tags")){
			List<Map<String, Object>> oTagData = (List<Map<String, Object>>) oLeftItem.get("tags");
			if(oTagData != null && oTagData.size()>0){
				// Ends as the position of the last tag that fit, so the loop below shows tag views
				// 0 through index.
				int index = -1;
				// Running UTF-8 byte total across the tags taken so far; because it only grows,
				// the tags that fit always form a prefix. For byte lengths 12, 15 and 12 the
				// totals are 12, 27 and 39, so the first two tags are shown and index ends at 1.
				int length = 0;
				for(int i=0,j=oTagData.size();i<j;i++){
					// Only the first three tags are considered, matching the three tag views;
					// later tags are skipped.
					if(i<3){
						String sTag = oTagData.get(i).get("name").toString();
						try {
							length += sTag.getBytes("UTF-8").length;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if(length <= 36){
							holder.leftTags[i].setText(sTag);
							index = i;
						}
					}
				}
				// Tag views 0 through index are shown and the rest are hidden. index starts at -1,
				// so every tag view is hidden when no tag fits. An empty tag list leaves all tag
				// views hidden.
				for(int i=0,j=holder.leftTags.length;i<j;i++){
					if(i<=index){
						holder.leftTags[i].setVisibility(View.VISIBLE);
					}else{
						holder.leftTags[i].setVisibility(View.GONE);
					}
				}
			}
		}
		if(oLeftItem.containsKey("company_name")){
			String name = oLeftItem.get("company_name").toString();
			if(!TextUtils.isEmpty(name) && !name.equals("null")){
				holder.leftName.setText(name);
			}
		}
		// Checked after company_name, so full_name wins when both hold a usable value.
		if(oLeftItem.containsKey("full_name")){
			String name = oLeftItem.get("full_name").toString();
			if(!TextUtils.isEmpty(name) && !name.equals("null")){
				holder.leftName.setText(name);
			}
		}
		// True only when item 2p+1 exists: with 5 items, row 2 checks 4 >= 5, which fails, and the
		// right half is hidden.
		if((getData().size()-1)>=(position*2+1)){
			Map<String, Object> oRightItem = (Map<String, Object>) getItem(position*2+1);
			// The right half is cleared only in this branch, so when the right item is missing its
			// old views stay filled but hidden.
			clearViews(holder.rightCover, holder.rightTags, holder.rightPosition, holder.rightSalary,
					holder.rightLocation, holder.rightWorkTime, holder.rightDegree, holder.rightName);
			if(oRightItem.containsKey("video_cover")){
				String sVideoCover = oRightItem.get("video_cover").toString();
				if(!TextUtils.isEmpty(sVideoCover) && !sVideoCover.equals("null")){
					ImageLoader.getInstance().displayImage(sVideoCover, holder.rightCover);
				}
			}
			if(oRightItem.containsKey("job_type")){
				String sPosition = oRightItem.get("job_type").toString();
				if(!TextUtils.isEmpty(sPosition) && !sPosition.equals("null")){
					holder.rightPosition.setText(sPosition);
				}
			}
			if(oRightItem.containsKey("salary")){
				String sSalarie = oRightItem.get("salary").toString();
				if(!TextUtils.isEmpty(sSalarie) && !sSalarie.equals("null")){
					int index = Integer.parseInt(sSalarie);
					holder.rightSalary.setText(msSalaries[index]);
				}
			}
			if(oRightItem.containsKey("city")){
				String sLocation = oRightItem.get("city").toString();
				if(!TextUtils.isEmpty(sLocation) && !sLocation.equals("null")){
					holder.rightLocation.setText(sLocation);
				}
			}
			if(oRightItem.containsKey("work_years")){
				String sWorkTime = oRightItem.get("work_years").toString();
				if(!TextUtils.isEmpty(sWorkTime) && !sWorkTime.equals("null")){
					if(miUserType == 1){
						holder.rightWorkTime.setText(sWorkTime + "年");
					}else{
						holder.rightWorkTime.setText(msWorkYears[Integer.parseInt(sWorkTime)]);
					}
				}
			}
			if(oRightItem.containsKey("degree")){
				String sDegree = oRightItem.get("degree").toString();
				if(!TextUtils.isEmpty(sDegree) && !sDegree.equals("null")){
					holder.rightDegree.setText(msDegrees[Integer.parseInt(sDegree)]);
				}
			}
			if(oRightItem.containsKey("tags")){
				List<Map<String, Object>> oTagData = (List<Map<String, Object>>) oRightItem.get("tags");
				if(oTagData != null && oTagData.size()>0){
					int index = -1;
					int length = 0;
					for(int i=0,j=oTagData.size();i<j;i++){
						if(i<3){
							String sTag = oTagData.get(i).get("name").toString();
							try {
								length += sTag.getBytes("UTF-8").length;
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							if(length <= 36){
								holder.rightTags[i].setText(sTag);
								index = i;
							}
						}
					}
					for(int i=0,j=holder.rightTags.length;i<j;i++){
						if(i<=index){
							holder.rightTags[i].setVisibility(View.VISIBLE);
						}else{
							holder.rightTags[i].setVisibility(View.GONE);
						}
					}
				}
			}
			if(oRightItem.containsKey("company_name")){
				String name = oRightItem.get("company_name").toString();
				if(!TextUtils.isEmpty(name) && !name.equals("null")){
					holder.rightName.setText(name);
				}
			}
			if(oRightItem.containsKey("full_name")){
				String name = oRightItem.get("full_name").toString();
				if(!TextUtils.isEmpty(name) && !name.equals("null")){
					holder.rightName.setText(name);
				}
			}
			holder.rightContainer.setVisibility(View.VISIBLE);
			// A new listener on each bind captures the item now shown, so a recycled row never
			// opens the item it displayed before.
			holder.rightContainer.setOnClickListener(new RightClickListener(oRightItem));
		}else{
			// INVISIBLE rather than GONE keeps the right half's space in the layout when the row
			// holds only a left item.
			holder.rightContainer.setVisibility(View.INVISIBLE);
		}
		holder.leftContainer.setOnClickListener(new LeftClickListener(oLeftItem));
		return convertView;
	}

	// Also clears the halves of NewResumeAdapter's and RecommendAdapter's rows.
	static void clearViews(ImageView cover, TextView[] tags, TextView... texts){
		ImageLoader.getInstance().cancelDisplayTask(cover);
		cover.setImageDrawable(null);
		for(TextView text : texts){
			text.setText("");
		}
		for(TextView tag : tags){
			tag.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the views of both halves, found once per inflated row and stored as the row's tag;
	 * each tag array has three entries.
	 */
	private class ViewHolder{
		private LinearLayout leftContainer;
		private LinearLayout rightContainer;
		private ImageView leftCover;
		private ImageView rightCover;
		private TextView leftPosition;
		private TextView rightPosition;
		private TextView leftSalary;
		private TextView rightSalary;
		private TextView leftLocation;
		private TextView rightLocation;
		private TextView leftWorkTime;
		private TextView rightWorkTime;
		private TextView leftDegree;
		private TextView rightDegree;
		private TextView[] leftTags;
		private TextView[] rightTags;
		private TextView leftName;
		private TextView rightName;
		private View topLine;
	}
	
	/**
	 * 左item点击事件
	 */
	public class LeftClickListener implements View.OnClickListener{

		/**
		 * The map bound to this half when the row was last shown; it is passed whole to the job
		 * detail screen.
		 */
		Map<String, Object> item;
		
		public LeftClickListener(Map<String, Object> item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if(item != null){
				// Routing reads the stored account type at click time rather than miUserType: type
				// 1 opens the résumé preview with the item's "id" as a string, and any other type
				// opens job info with the map.
				if(AccountPrefs.getUserType(moContext) == 1){
					String id = item.get("id").toString();
					Intent intent = new Intent(moContext, ResumePreviewActivity.class);
					intent.putExtra("id", id);
					moContext.startActivity(intent);
				}else{
					Intent intent = new Intent(moContext, JobInfoActivity.class);
					// The cast succeeds only when the map's runtime class implements Serializable;
					// otherwise it throws ClassCastException.
					intent.putExtra("job_info", (Serializable)item);
					moContext.startActivity(intent);
				}
			}
		}
		
	}
	
	/**
	 * 右item点击事件
	 */
	public class RightClickListener implements View.OnClickListener{

		Map<String, Object> item;
		
		public RightClickListener(Map<String, Object> item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Same routing as LeftClickListener, applied to the right item.
			if(AccountPrefs.getUserType(moContext) == 1){
				String id = item.get("id").toString();
				Intent intent = new Intent(moContext, ResumePreviewActivity.class);
				intent.putExtra("id", id);
				moContext.startActivity(intent);
			}else{
				Intent intent = new Intent(moContext, JobInfoActivity.class);
				intent.putExtra("job_info", (Serializable)item);
				moContext.startActivity(intent);
			}
		}
		
	}
}
