/*
 * Binds interview message rows, one map per row. Text fields come straight from the map, while
 * salary and degree are decimal indexes into string arrays loaded in the constructor. Each field
 * is checked on its own and is either written or cleared on every bind. An unread dot follows the
 * "read" flag, and an interview-time line shows the first usable of two time fields or is hidden.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class InterViewMsgAdapter extends LZBaseAdapter {

	/**
	 * Context used for inflating rows and reading the lookup arrays.
	 */
	private Context moContent;
	/**
	 * Salary and degree values index into these arrays, loaded once from resources.
	 */
	private String[] msSalares;
	private String[] msDegree;
	
	public InterViewMsgAdapter(Context moContent) {
		super();
		this.moContent = moContent;
		msSalares = this.moContent.getResources().getStringArray(R.array.salarie);
		msDegree = this.moContent.getResources().getStringArray(R.array.degree);
	}


	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(moContent).inflate(R.layout.list_item_interview_msg, null);
			holder = new ViewHolder();
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.list_resume_msg_iv_logo);
			holder.unreadDot = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_point);
			holder.name = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_name);
			holder.date = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_date);
			holder.salary = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_salary);
			holder.city = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_city);
			holder.job = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_job);
			holder.workYears = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_work_time);
			holder.degree = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_degree);
			holder.interviewTimeContainer = (LinearLayout) convertView.findViewById(R.id.interview_time_ll);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		// Every key read here must exist in the map, because toString is called on each value
		// directly.
		String photo = map.get("photo_large").toString();//图像
		String name = map.get("name").toString();//姓名
		String date = map.get("created_at").toString();//日期
		String salary = map.get("salary").toString();//薪资
		String city = map.get("city").toString();//地区
		String job = map.get("job").toString();//工作岗位
		String workYears = map.get("work_years").toString(); //工作年限
		String degree = map.get("degree").toString();//学历
		String interview_time = map.get("under_interview_time").toString();//面试时间
		String interview_time_2 = map.get("interview_time").toString();//面试时间
		
		if(!TextUtils.isEmpty(photo) && !photo.equals("null")){
			ImageLoader.getInstance().displayImage(photo, holder.avatar);
		}else{
			// The avatar falls back to a default image so a recycled row never keeps the previous
			// avatar. The text fields below are cleared likewise.
			holder.avatar.setImageResource(R.drawable.portrait_1080);
		}
		if(!TextUtils.isEmpty(name) && !name.equals("null")){
			holder.name.setText(name);
		}else{
			holder.name.setText(null);
		}
		if(!TextUtils.isEmpty(date) && !date.equals("null")){
			holder.date.setText(date);
		}else{
			holder.date.setText(null);
		}
		if(!TextUtils.isEmpty(salary) && !salary.equals("null")){
			// For example, salary "1" shows msSalares[1]; a non-numeric or out-of-range value
			// throws.
			holder.salary.setText(msSalares[Integer.parseInt(salary)]);
		}else{
			holder.salary.setText(null);
		}
		if(!TextUtils.isEmpty(city) && !city.equals("null")){
			holder.city.setText(city);
		}else{
			holder.city.setText(null);
		}
		if(!TextUtils.isEmpty(job) && !job.equals("null")){
			holder.job.setText(job);
		}else{
			holder.job.setText(null);
		}
		if(!TextUtils.isEmpty(workYears) && !workYears.equals("null")){
			// Work years appear as a count with a suffix, so "5" becomes "5年", instead of going
			// through an array.
			holder.workYears.setText(workYears + "年");
		}else{
			holder.workYears.setText(null);
		}
		if(!TextUtils.isEmpty(degree) && !degree.equals("null")){
			holder.degree.setText(msDegree[Integer.parseInt(degree)]);
		}else{
			holder.degree.setText(null);
		}
		
		// Without a "read" key the dot keeps whatever visibility the recycled row had.
		if(map.containsKey("read")){
			// Boolean.valueOf is true only for "true", ignoring case, so any other value, "1"
			// included, counts as unread and shows the dot.
			if(Boolean.valueOf(map.get("read").toString())){
				holder.unreadDot.setVisibility(View.GONE);
			}else{
				holder.unreadDot.setVisibility(View.VISIBLE);
			}
		}
		
		// "interview_time" takes precedence over "under_interview_time"; the container is hidden
		// only when both are empty or "null".
		if(!TextUtils.isEmpty(interview_time_2) && !interview_time_2.equals("null")){
			holder.interviewTimeContainer.setVisibility(View.VISIBLE);
			holder.time.setText("面试时间：" + interview_time_2);
		}else if(!TextUtils.isEmpty(interview_time) && !interview_time.equals("null")){
			holder.interviewTimeContainer.setVisibility(View.VISIBLE);
			holder.time.setText("面试时间：" + interview_time);
		}else{
			holder.interviewTimeContainer.setVisibility(View.GONE);
			holder.time.setText(null);
		}
		return convertView;
	}
	
	/**
	 * Caches each row's child views and is stored as the row's tag.
	 */
	private class ViewHolder{
		private RoundImageView avatar;
		private TextView unreadDot;
		private TextView name;
		private TextView date;
		private TextView salary;
		private TextView city;
		private TextView job;
		private TextView workYears;
		private TextView degree;
		private LinearLayout interviewTimeContainer;
		private TextView time;
	}
}
