/*
 * Shows one entry per map in the adapter's data, binding only the name key to each row.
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

public class SelectInterViewJobAdapter extends LZBaseAdapter {
	
	/**
	 * Six views are looked up for each inflated row, but getView fills only nameView. The other
	 * five keep whatever the layout gives them.
	 */
	private class InterViewJobViewHolder{
		private TextView nameView;
		private TextView dateView;
		private TextView moneyView;
		private TextView locationView;
		private TextView worktimeView;
		private TextView educationView;
	}
	
	private Context moContext;

	public SelectInterViewJobAdapter(Context moContext) {
		this.moContext = moContext;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterViewJobViewHolder _holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_select_interview_job, null);
			_holder = new InterViewJobViewHolder();
			_holder.nameView = (TextView)convertView.findViewById(R.id.list_select_interview_job_tv_name);
			_holder.dateView = (TextView)convertView.findViewById(R.id.list_select_interview_job_tv_date);
			_holder.moneyView = (TextView)convertView.findViewById(R.id.list_select_interview_job_tv_money);
			_holder.locationView = (TextView)convertView.findViewById(R.id.list_select_interview_job_tv_location);
			_holder.worktimeView = (TextView)convertView.findViewById(R.id.list_select_interview_job_tv_worktime);
			_holder.educationView = (TextView)convertView.findViewById(R.id.list_select_interview_job_tv_education);
			convertView.setTag(_holder);
		}else{
			_holder = (InterViewJobViewHolder)convertView.getTag();
		}
		Map<String, Object> _item = (Map<String, Object>)getItem(position);
		String mCompanyName = _item.get("name").toString();
		// An empty name skips setText, so a recycled row keeps its previous text.
		if(!TextUtils.isEmpty(mCompanyName)){
			_holder.nameView.setText(_item.get("name").toString());
		}
		return convertView;
	}
	
}
