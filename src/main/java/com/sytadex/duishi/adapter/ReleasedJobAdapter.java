/*
 * Binds each map in the list to a row describing a posted job. City, posting time and job name are
 * shown as text. Salary, work years and degree are numeric codes used as indices into resource
 * string arrays loaded in the constructor. Rows reuse their looked-up views through a holder kept
 * in the view tag, and only the first row shows the top divider.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class ReleasedJobAdapter extends LZBaseAdapter {
    private Context moContext;
    private String[] msWorkTime;
    private String[] msSalarie;
    private String[] msDegree;

    public ReleasedJobAdapter(Context context) {
        this.moContext = context;
        msWorkTime = moContext.getResources().getStringArray(R.array.work_time);
        msSalarie = moContext.getResources().getStringArray(R.array.salarie);
        msDegree = moContext.getResources().getStringArray(R.array.degree);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_release_job, null);
            ReleasedJobHolder holder = new ReleasedJobHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_job_info_tv_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_job_info_tv_date);
            holder.salary = (TextView) convertView.findViewById(R.id.item_job_info_tv_money);
            holder.location = (TextView) convertView.findViewById(R.id.item_job_info_tv_location);
            holder.workTime = (TextView) convertView.findViewById(R.id.item_job_info_tv_worktime);
            holder.education = (TextView) convertView.findViewById(R.id.item_job_info_tv_education);
            holder.divider = convertView.findViewById(R.id.item_job_info_v_top);
            convertView.setTag(holder);
        }
        ReleasedJobHolder holder = (ReleasedJobHolder) convertView.getTag();
        Map<String, Object> map = (Map<String, Object>) getItem(position);
        // All six keys are read unconditionally, so a missing key or a null value throws
        // NullPointerException. There is no "null" text filter here, so such a code reaches
        // parseInt and throws NumberFormatException.
        String job_type = map.get("job_type").toString(); //工作名称
        String salarie = map.get("salary").toString(); //工资
        String city = map.get("city").toString(); //所在城市
        String date = map.get("created_at").toString(); //发布时间
        String work_years = map.get("work_years").toString();//工作年限
        String degree = map.get("degree").toString();//学历

        // Both branches set the divider, because a recycled view that was once row 0 would
        // otherwise keep showing it.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // An empty value skips setText, so the view keeps its current text, which on a recycled
        // row belongs to an earlier item.
        if (!TextUtils.isEmpty(job_type)) {
            holder.title.setText(job_type);
        }
        if (!TextUtils.isEmpty(date)) {
            holder.date.setText(date);
        }
        if (!TextUtils.isEmpty(salarie)) {
            // Zero-based index: salary "0" shows the first entry of the salary array, and a code
            // at or past the array's length throws ArrayIndexOutOfBoundsException.
            int index = Integer.parseInt(salarie);
            holder.salary.setText(msSalarie[index]);
        }
        if (!TextUtils.isEmpty(work_years)) {
            int index = Integer.parseInt(work_years);
            holder.workTime.setText(msWorkTime[index]);
        }
        if (!TextUtils.isEmpty(degree)) {
            int index = Integer.parseInt(degree);
            holder.education.setText(msDegree[index]);
        }
        if (!TextUtils.isEmpty(city)) {
            holder.location.setText(city);
        }
        return convertView;
    }

    private class ReleasedJobHolder {
        private TextView title;
        private TextView date;
        private TextView salary;
        private TextView location;
        private TextView workTime;
        private TextView education;
        private View divider;
    }
}
