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

/**
 * Rows for video interview records. Salary and degree arrive as indexes into string-array
 * resources, which are loaded once in the constructor.
 */
public class VideoInterViewRecoredAdapter extends LZBaseAdapter {
	private Context moContent;
	private String[] msSalares;
	private String msDegree[];

	public VideoInterViewRecoredAdapter(Context moContent) {
		this.moContent = moContent;
		msSalares = this.moContent.getResources().getStringArray(R.array.salarie);
		msDegree = this.moContent.getResources().getStringArray(R.array.degree);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterViewRecordHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContent).inflate(R.layout.item_invited_video_interview_record, null);
			holder = new InterViewRecordHolder();
			// 初始化控件
			holder.ivLogo = (RoundImageView) convertView.findViewById(R.id.list_resume_msg_iv_logo);
			holder.tvPoint = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_point);
			holder.tvName = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_date);
			holder.tvInterviewDate = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_interview_date);
			holder.tvSalary = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_salary);
			holder.tvCity = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_city);
			holder.tvJob = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_job);
			holder.tvWorkTime = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_work_time);
			holder.tvDegree = (TextView) convertView.findViewById(R.id.list_resume_msg_tv_degree);
			// 设置控件集到convertView
			convertView.setTag(holder);
		}
		holder = (InterViewRecordHolder) convertView.getTag();
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		// 从map中按key取值
		String url = map.get("photo_large").toString();
		// Boolean.valueOf returns true only for "true", ignoring case. Any other text, including
		// "null", counts as unread and shows the dot.
		boolean isLook = Boolean.valueOf(map.get("under_interview_read").toString());
		String name = map.get("company").toString();
		String date = map.get("created_at").toString();
		String salary = map.get("salary").toString();
		String city = map.get("city").toString();
		String job = map.get("job").toString();
		String workTime = map.get("work_years").toString();
		String degree = map.get("degree").toString();
		String interviewDate = map.get("under_interview_time").toString();
		// 加载logo
		if (!TextUtils.isEmpty(url) && !url.equals("null")) {
			ImageLoader.getInstance().displayImage(url, holder.ivLogo);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.ivLogo);
			holder.ivLogo.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(name) && !name.equals("null")) {
			holder.tvName.setText(name);
		}
		if (!TextUtils.isEmpty(date) && !date.equals("null")) {
			holder.tvDate.setText(date);
		}
		if (!TextUtils.isEmpty(salary) && !salary.equals("null")) {
			// Salary must be an integer string within the array's bounds. For example, "2" shows
			// the third entry of R.array.salarie. Non-numeric text throws NumberFormatException.
			holder.tvSalary.setText(msSalares[Integer.parseInt(salary)]);
		}
		if (!TextUtils.isEmpty(city) && !city.equals("null")) {
			holder.tvCity.setText(city);
		}
		if (!TextUtils.isEmpty(job) && !job.equals("null")) {
			holder.tvJob.setText(job);
		}
		if (!TextUtils.isEmpty(workTime) && !workTime.equals("null")) {
			// Appends the years unit, so "3" becomes "3年".
			holder.tvWorkTime.setText(workTime + "年");
		}
		if (!TextUtils.isEmpty(degree) && !degree.equals("null")) {
			// Same indexing rule as salary, applied to R.array.degree.
			holder.tvDegree.setText(msDegree[Integer.parseInt(degree)]);
		}
		if (!TextUtils.isEmpty(interviewDate) && !interviewDate.equals("null")) {
			holder.tvInterviewDate.setText("面试时间：" + interviewDate);
		}

		// 是否隐藏小红点
		if (isLook) {
			holder.tvPoint.setVisibility(View.GONE);
		} else {
			holder.tvPoint.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private class InterViewRecordHolder {
		private RoundImageView ivLogo;
		private TextView tvPoint;
		private TextView tvName;
		private TextView tvDate;
		private TextView tvInterviewDate;
		private TextView tvSalary;
		private TextView tvCity;
		private TextView tvJob;
		private TextView tvWorkTime;
		private TextView tvDegree;
	}
}
