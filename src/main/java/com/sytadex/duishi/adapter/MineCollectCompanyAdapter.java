/*
 * Shows saved companies two per row, so row n binds data items 2n and 2n+1 into a left card and a
 * right card. getCount rounds the item count up to whole rows. getView fills the left card, then
 * fills and shows the right card only when a second item exists; otherwise the right card is set
 * INVISIBLE. Each card shows a cover, a name, a job type, a scale label looked up from a string
 * array, a city, and up to three tags that fit a byte budget. Clicking a card opens
 * CompanyInfoActivity for its company_id unless the stored user type is 1.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class MineCollectCompanyAdapter extends LZBaseAdapter {
	
	private Context moContext;
	/**
	 * Labels from R.array.scale. An item's "scale" value must be an integer string that is a valid
	 * index into this array.
	 */
	private String[] msScales;//规模
	
	public MineCollectCompanyAdapter(Context context) {
		this.moContext = context;
		
		Resources resources = context.getResources();
		msScales = resources.getStringArray(R.array.scale); 
	}

	@Override
	public int getCount() {
		// This is the ceiling of half the item count: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, 4
		// items give 2 + 0 = 2, and an empty list gives 0.
		return getData().size()/2+getData().size()%2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_company, parent, false);
			ViewHolder viewholder = new ViewHolder();
			viewholder.leftLayout = (LinearLayout) convertView.findViewById(R.id.list_item_ll_left);
			viewholder.rightLayout = (LinearLayout) convertView.findViewById(R.id.list_item_ll_right);
			viewholder.leftCover = (ImageView) convertView.findViewById(R.id.list_item_iv_left_cover);
			viewholder.rightCover = (ImageView) convertView.findViewById(R.id.list_item_iv_right_cover);
			viewholder.leftName = (TextView) convertView.findViewById(R.id.list_item_tv_left_name);
			viewholder.rightName = (TextView) convertView.findViewById(R.id.list_item_tv_right_name);
			viewholder.leftCompanyType = (TextView) convertView.findViewById(R.id.list_item_tv_left_company_type);
			viewholder.rightCompanyType = (TextView) convertView.findViewById(R.id.list_item_tv_right_company_type);
			viewholder.leftScale = (TextView) convertView.findViewById(R.id.list_item_tv_left_scale);
			viewholder.rightScale = (TextView) convertView.findViewById(R.id.list_item_tv_right_scale);
			viewholder.leftCity = (TextView) convertView.findViewById(R.id.list_item_tv_left_city);
			viewholder.rightCity = (TextView) convertView.findViewById(R.id.list_item_tv_right_city);
			
			viewholder.leftTags = new TextView[]{
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag1),
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag2),
					(TextView) convertView.findViewById(R.id.list_item_tv_left_tag3),
			};
			
			viewholder.rightTags = new TextView[]{
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag1),
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag2),
					(TextView) convertView.findViewById(R.id.list_item_tv_right_tag3),
			};
			 
			viewholder.topLine = convertView.findViewById(R.id.top_line);
			convertView.setTag(viewholder);
		} 

		ViewHolder vh = (ViewHolder) convertView.getTag();
		 
		// Only the first row shows the top divider line.
		if(position==0){
			vh.topLine.setVisibility(View.VISIBLE);
		}else{
			vh.topLine.setVisibility(View.GONE);
		}
		
		// The left card of row n is data item 2n; for row 2 that is item 4.
		Map<String, Object> listItem = null;
		
		//第一项
		listItem = (Map<String, Object>) getItem(position * 2);
		// Cover, name, type and city are each read only when their key is present, and a "null"
		// text value counts as empty.
		if (listItem.containsKey("video_cover")) {
			String video_cover = listItem.get("video_cover").toString();
			if(!TextUtils.isEmpty(video_cover) && !video_cover.equals("null")) { 
				ImageLoader.getInstance().displayImage((String)video_cover, vh.leftCover);
			}else{
				// With no usable cover URL, the loader is still called for this view, with a null
				// URI.
				ImageLoader.getInstance().displayImage(null, vh.leftCover);
			}
		}
		
		if (listItem.containsKey("name")) {
			String name = listItem.get("name").toString();
			if(!TextUtils.isEmpty(name) && !name.equals("null")) { 
				vh.leftName.setText(name);
			} 
		}
		
		if (listItem.containsKey("job_type")) {
			String job_type = listItem.get("job_type").toString();
			if(!TextUtils.isEmpty(job_type) && !job_type.equals("null")) { 
				vh.leftCompanyType.setText(job_type);
			}  
		}
		
		if (listItem.containsKey("scale")) {
			int scale = Integer.parseInt(listItem.get("scale").toString());  
			vh.leftScale.setText(msScales[scale]);   
		}
		
		if (listItem.containsKey("city")) {
			String city = listItem.get("city").toString();
			if(!TextUtils.isEmpty(city) && !city.equals("null")) { 
				vh.leftCity.setText(city);
			} 
		}
		
		// All left tags are hidden first, so a reused row shows none when the item has no tags.
		for(int k=0; k<vh.leftTags.length;k++){
			vh.leftTags[k].setVisibility(View.GONE);
		}
		if(listItem.containsKey("tags")){
			@SuppressWarnings("unchecked")
			List<Map<String, String>> tags = (List<Map<String, String>>) listItem.get("tags"); 
		 
			if(tags!=null && tags.size()>0){
				int t = -1;
				int i = 0;
				// Only the first three tags are tried. Their UTF-8 byte lengths are summed, and a
				// tag is written while the running total is at most 36, with t ending as the last
				// such index. Because the total only grows, the shown tags form a leading run:
				// lengths 10, 20 and 10 give totals 10, 30 and 40, so tags 0 and 1 are set and t
				// is 1.
				for(int j=0; j<tags.size(); j++){
					if(j<3){  
						String tag = tags.get(j).get("name").toString();
						try {
							i +=tag.getBytes("UTF-8").length;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} 
							
						if(i<=36){ 
							t=j;
							vh.leftTags[j].setText(tag);
						} 
					} 
				}

				// Tags up to index t become visible and the rest are hidden; a t of -1 hides all
				// three.
				for(int k=0; k<vh.leftTags.length;k++){
					if(k<=t){
						vh.leftTags[k].setVisibility(View.VISIBLE);
					}else{
						vh.leftTags[k].setVisibility(View.GONE);
					}
				}
			}
		}
		
		//第二项
		if(getData().size()-1>=position*2+1){
			// Reached only when index 2n+1 lies within the data. With 5 items, row 2 checks 4 >=
			// 5, which fails, so this branch is skipped and the right card is hidden.
			Map<String, Object> rightItem = (Map<String, Object>) getItem(position * 2+1);
			
			if (rightItem.containsKey("video_cover")) {
				String video_cover = rightItem.get("video_cover").toString();
				if(!TextUtils.isEmpty(video_cover) && !video_cover.equals("null")) { 
					ImageLoader.getInstance().displayImage((String)video_cover, vh.rightCover);
				}else{
					ImageLoader.getInstance().displayImage(null, vh.rightCover);
				}
			}
			
			if (rightItem.containsKey("name")) {
				String name = rightItem.get("name").toString();
				if(!TextUtils.isEmpty(name) && !name.equals("null")) { 
					vh.rightName.setText(name);
				} 
			}
			
			if (rightItem.containsKey("job_type")) {
				String job_type = rightItem.get("job_type").toString();
				if(!TextUtils.isEmpty(job_type) && !job_type.equals("null")) { 
					vh.rightCompanyType.setText(job_type);
				}  
			}
			
			if (rightItem.containsKey("scale")) {
				int scale = Integer.parseInt(rightItem.get("scale").toString());  
				vh.rightScale.setText(msScales[scale]);   
			}
			
			if (rightItem.containsKey("city")) {
				String city = rightItem.get("city").toString();
				if(!TextUtils.isEmpty(city) && !city.equals("null")) { 
					vh.rightCity.setText(city);
				} 
			}
			
			for(int k=0; k<vh.rightTags.length;k++){
				vh.rightTags[k].setVisibility(View.GONE);
			}
			if(rightItem.containsKey("tags")){
				@SuppressWarnings("unchecked")
				List<Map<String, String>> tags = (List<Map<String, String>>) rightItem.get("tags"); 
			 
				if(tags!=null && tags.size()>0){
					int t = -1;
					int i = 0;
					// The right card uses the same rule as the left: at most three tags within a
					// 36-byte total.
					for(int j=0; j<tags.size(); j++){
						if(j<3){ 
							String tag = tags.get(j).get("name").toString();
							try {
								i +=tag.getBytes("UTF-8").length;
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} 
								
							if(i<=36){ 
								t=j;
								vh.rightTags[j].setText(tag);
							} 
						} 
					}

					for(int k=0; k<vh.rightTags.length;k++){
						if(k<=t){
							vh.rightTags[k].setVisibility(View.VISIBLE);
						}else{
							vh.rightTags[k].setVisibility(View.GONE);
						}
					}
				}
			}
			
			vh.rightLayout.setVisibility(View.VISIBLE);
			vh.rightLayout.setOnClickListener(new RightItemClickListener(rightItem));
		}else{
			// INVISIBLE rather than GONE keeps the right card's space in the layout.
			vh.rightLayout.setVisibility(View.INVISIBLE);
		}

		// The listener holds the map bound at this moment, so each rebind replaces it with the
		// current item.
		vh.leftLayout.setOnClickListener(new LeftItemClickListener(listItem));

		return convertView;
	}

	private class ViewHolder { 
		private LinearLayout leftLayout;
		private LinearLayout rightLayout;
		private ImageView leftCover;  
		private ImageView rightCover;  
		private TextView leftName;
		private TextView rightName;
		private TextView leftCompanyType;//companyType
		private TextView rightCompanyType;//companyType
		private TextView leftScale;//scale
		private TextView rightScale;//scale
		private TextView leftCity;
		private TextView rightCity;
		private TextView[] leftTags;//tag  
		private TextView[] rightTags;//tag
		private View topLine;
	} 
	
	/**
	 * Opens the company detail only when a map was bound and the account's user type is not 1.
	 * company_id must be present, because toString is called on it.
	 */
	public class LeftItemClickListener implements View.OnClickListener{ 
		Map<String, Object> info;
		public LeftItemClickListener(Map<String, Object> info){
			this.info = info;
		}
		@Override
		public void onClick(View v) {
			if(info!=null){
				if(AccountPrefs.getUserType(moContext)!=1){
					Intent  intent = new Intent(moContext, CompanyInfoActivity.class);
					intent.putExtra("company_id", info.get("company_id").toString());
					moContext.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Does the same for the right card's item.
	 */
	public class RightItemClickListener implements View.OnClickListener{ 
		Map<String, Object> info;
		public RightItemClickListener(Map<String, Object> info){
			this.info = info;
		}
		@Override
		public void onClick(View v) {  
			if(AccountPrefs.getUserType(moContext)!=1){
				Intent  intent = new Intent(moContext, CompanyInfoActivity.class);
				intent.putExtra("company_id", info.get("company_id").toString());
				moContext.startActivity(intent);
			}
		}
	}
}
