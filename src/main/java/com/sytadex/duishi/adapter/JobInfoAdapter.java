/*
 * Binds one job row per map: job type, creation date and city are shown as given, while salary,
 * work years and degree are decimal indexes into string arrays loaded in the constructor. A field
 * is written only when its value is non-empty.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

/**
 * 职位信息列表adapter
 * @see 父类为{@link LZBaseAdapter}
 *
 */
public class JobInfoAdapter extends LZBaseAdapter {

	private Context moContext;
	/**
	 * The numeric fields index into these three arrays.
	 */
	private String[] msWorkTime; //工作时长
	private String[] msSalarie; //薪资
	private String[] msDegree; //学历
	public JobInfoAdapter(Context context) {
		super();
		moContext = context;
		msWorkTime = moContext.getResources().getStringArray(R.array.work_time);
		msSalarie = moContext.getResources().getStringArray(R.array.salarie);
		msDegree = moContext.getResources().getStringArray(R.array.degree);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_job_info, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_job_info_tv_name);
			holder.date = (TextView) convertView.findViewById(R.id.item_job_info_tv_date);
			holder.money = (TextView) convertView.findViewById(R.id.item_job_info_tv_money);
			holder.location = (TextView) convertView.findViewById(R.id.item_job_info_tv_location);
			holder.workTime = (TextView) convertView.findViewById(R.id.item_job_info_tv_worktime);
			holder.education = (TextView) convertView.findViewById(R.id.item_job_info_tv_education);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> oData = (Map<String, Object>) getItem(position);
		// All six keys must be present, because toString is called on each value directly.
		String sName = oData.get("job_type").toString();
		// sDate holds the salary index and sMoney the creation date; they fill the money view and
		// the date view respectively.
		String sDate = oData.get("salary").toString();
		String sLocation = oData.get("city").toString();
		String sMoney = oData.get("created_at").toString();
		String sWorkTime = oData.get("work_years").toString();
		String sEducation = oData.get("degree").toString();
		
		if(!TextUtils.isEmpty(sName)){
			holder.name.setText(sName);
		}
		if(!TextUtils.isEmpty(sMoney)){
			holder.date.setText(sMoney);
		}
		// Only emptiness is checked here, so a literal "null" or any other non-numeric value makes
		// parseInt throw; "3" shows msSalarie[3].
		if(!TextUtils.isEmpty(sDate)){
			int money = Integer.parseInt(sDate);
			holder.money.setText(msSalarie[money]);
		}
		if(!TextUtils.isEmpty(sWorkTime)){
			int time = Integer.parseInt(sWorkTime);
			holder.workTime.setText(msWorkTime[time]);
		}
		if(!TextUtils.isEmpty(sEducation)){
			int time = Integer.parseInt(sEducation);
			holder.education.setText(msDegree[time]);
		}
		if(!TextUtils.isEmpty(sLocation)){
			holder.location.setText(sLocation);
		}
		return convertView;
	}

	/**
	 * Caches a row's six text views and is stored as the row's tag.
	 */
	private class ViewHolder{
		private TextView name;
		private TextView date;
		private TextView money;
		private TextView location;
		private TextView workTime;
		private TextView education;
	}
}
