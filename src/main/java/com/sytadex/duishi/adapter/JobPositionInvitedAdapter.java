/*
 * Binds invitation records, each a map of strings, into reusable rows that show a logo, an unread
 * marker, a firm name, a company, a date, a city, a job type and a company scale. getView inflates
 * a row once, caches its child views in a holder stored as the view's tag, and on each call reads
 * the item map and fills those cached views. Text that is empty or is the literal "null" counts as
 * missing. The scale value is an index into a string array that the constructor loads once.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class JobPositionInvitedAdapter extends LZBaseAdapter {

	private Context moContent;
	/**
	 * Labels for the scale field, read once from the scale array resource; the item's scale value
	 * picks one of them by position.
	 */
	private String[] msScales;
	
	public JobPositionInvitedAdapter(Context mocontent) {
		moContent = mocontent;
		msScales = moContent.getResources().getStringArray(R.array.scale);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobPositionInvitedViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(moContent).inflate(
					R.layout.item_invited_job_position, parent, false);

			holder = new JobPositionInvitedViewHolder();
			holder.logo = (RoundImageView) convertView
					.findViewById(R.id.list_resume_msg_iv_logo);
			holder.point = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_point);
			holder.name = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_name);
			holder.companyName = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_company_name);
			holder.innerDate = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_innter_date);
			holder.city = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_city);
			holder.industry = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_industry);
			holder.scale = (TextView) convertView
					.findViewById(R.id.list_resume_msg_tv_scale);
			
			convertView.setTag(holder);
		}

		// The holder is read back from the tag in both branches, so a recycled row reuses the
		// holder made when it was first inflated.
		holder = (JobPositionInvitedViewHolder) convertView.getTag();

		Map<String,Object> map=(Map<String,Object>) getItem(position);
		
		String logo = map.get("photo_large").toString();
		String point=map.get("status").toString();
		String name = map.get("firm").toString();
		String innerDate = map.get("created_at").toString();
		String city = map.get("city").toString();
		String industry = map.get("job_type").toString();
		String scale = map.get("scale").toString();
		String companyName = map.get("company").toString();
		
		// The marker shows only when status parses to 0: "0" gives VISIBLE, "1" gives GONE, and an
		// empty or "null" status also gives GONE.
		if (!TextUtils.isEmpty(point) && !point.equals("null")) {
			if (Integer.parseInt(point)==0) {
				holder.point.setVisibility(View.VISIBLE);
			} else {
				holder.point.setVisibility(View.GONE);
			}
		} else {
			holder.point.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(logo) && !logo.equals("null")) {
			ImageLoader.getInstance().displayImage(logo, holder.logo);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.logo);
			holder.logo.setImageDrawable(null);
			holder.logo.setBackgroundResource(R.drawable.portrait_1080);
		}

		if (!TextUtils.isEmpty(name) && !name.equals("null")) {
			holder.name.setText(name);
		} else {
			holder.name.setText("");
		}

		if (!TextUtils.isEmpty(companyName) && !companyName.equals("null")) {
			holder.companyName.setText(companyName);
		} else {
			holder.companyName.setText("");
		}

		if (!TextUtils.isEmpty(innerDate) && !innerDate.equals("null")) {
			holder.innerDate.setText(innerDate);
		}
		
		if (!TextUtils.isEmpty(city) && !city.equals("null")) {
			holder.city.setText(city);
		} else {
			holder.city.setText("");
		}

		if (!TextUtils.isEmpty(industry) && !industry.equals("null")) {
			holder.industry.setText(industry);
		} else {
			holder.industry.setText("");
		}
		
		if (!TextUtils.isEmpty(scale) && !scale.equals("null")) {
			// The scale text is used as an index, so "2" shows msScales[2].
			holder.scale.setText(msScales[Integer.parseInt(scale)]);
		} 
		
		return convertView;
	}

	private class JobPositionInvitedViewHolder {

		private RoundImageView logo;
		private TextView point;
		private TextView name;
		private TextView companyName;
		private TextView innerDate;
		private TextView city;
		private TextView industry;
		private TextView scale;

	}

}
