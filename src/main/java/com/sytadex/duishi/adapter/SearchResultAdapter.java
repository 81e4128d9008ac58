/*
 * Binds one search result row per map: photo, job type, city, company, salary, degree and work
 * experience. Each field is read with toString, so every row map needs all seven keys with
 * non-null values. Salary and degree arrive as numeric codes and are shown as entries of string
 * arrays from resources, and work_years is turned into whole years. Every text view is cleared
 * before it is filled, so a recycled row does not keep the previous row's text.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class SearchResultAdapter extends LZBaseAdapter {

	private Context moContext;
	/**
	 * Supplied by the caller, so that loader's configuration governs photo loading.
	 */
	private ImageLoader moImageLoader;
	private String[] msSalaries;

	public SearchResultAdapter(Context context , ImageLoader imageLoader) {
		moContext = context;
		// Numeric "salary" values are used as indexes into this array.
		msSalaries = moContext.getResources().getStringArray(R.array.salarie);
		moImageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder _holder = null;
		if (convertView == null) {
			// Inflated with a null root, so layout params declared on the item's root element are
			// not applied.
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_search_result,null);
			_holder = new SearchResultViewHolder();
			_holder.photoView = (ImageView) convertView.findViewById(R.id.search_result_image);
			_holder.positionView = (TextView) convertView.findViewById(R.id.search_item_work_position);
			_holder.cityView = (TextView) convertView.findViewById(R.id.search_item_work_city);
			_holder.companyView = (TextView) convertView.findViewById(R.id.search_item_job_company);
			_holder.salaryView = (TextView) convertView.findViewById(R.id.search_item_work_salary);
			_holder.degreeView = (TextView) convertView.findViewById(R.id.search_item_job_degree);
			_holder.experienceView = (TextView) convertView.findViewById(R.id.search_item_work_experence);
			convertView.setTag(_holder);
		}else{
			_holder = (SearchResultViewHolder)convertView.getTag();
		}
		Map<String, Object> _item = (Map<String, Object>) getItem(position);
	
		String url = _item.get("photo_large").toString();
		// An empty or "null" photo URL falls back to the bundled portrait, which also replaces a
		// recycled row's old photo.
		if(!TextUtils.isEmpty(url) && !url.equals("null")){
			moImageLoader.displayImage(url, _holder.photoView);
		}else{
			_holder.photoView.setImageResource(R.drawable.portrait_1080);
		}

		String mPosition = _item.get("job_type").toString();
		_holder.positionView.setText("");
		// Skipped values leave the view empty.
		if(!TextUtils.isEmpty(mPosition)){
			if(!mPosition.equals("null")){
				_holder.positionView.setText(mPosition);
			}
		}
		
		String mCity = _item.get("city").toString();
		_holder.cityView.setText("");
		if(!TextUtils.isEmpty(mCity)){
			if(!mCity.equals("null")){
				_holder.cityView.setText(mCity);
			}
		}
		
		String mCompanyText = _item.get("company").toString();
		_holder.companyView.setText("");
		if(!TextUtils.isEmpty(mCompanyText)){
			if(!mCompanyText.equals("null")){
				_holder.companyView.setText(mCompanyText);
			}
		}
		
		String mSalary = _item.get("salary").toString();
		_holder.salaryView.setText("");
		if(!TextUtils.isEmpty(mSalary)){
			if(!mSalary.equals("null")){
				// A salary of "3" shows msSalaries[3]. The code must parse as an int and be a
				// valid index into the array.
				_holder.salaryView.setText(msSalaries[Integer.parseInt(mSalary)]);
			}
		}
		
		String mDegree = _item.get("degree").toString();
		_holder.degreeView.setText("");
		if(!TextUtils.isEmpty(mDegree)){
			if(!mDegree.equals("null")){
				// The degree array is loaded from resources on every bind, while the salary array
				// is cached once in the constructor.
				_holder.degreeView.setText(moContext.getResources().getStringArray(R.array.degree)[Integer.parseInt(mDegree)]);
			}
		}
		
		// work_years is given in months
		String mWorkYears = _item.get("work_years").toString();
		_holder.experienceView.setText("");
		if(!TextUtils.isEmpty(mWorkYears) && !mWorkYears.equals("null")){
			// 0 shows "0年"; 30 months shows 30/12 = "2年". Values from 1 to 11 leave
			// the view empty.
			if(Integer.parseInt(mWorkYears)==0){
				String mWorkYear = mWorkYears + "年";
				_holder.experienceView.setText(mWorkYear);
			}else if(Integer.parseInt(mWorkYears)>=12){
				String mWorkYear = (Integer.parseInt(mWorkYears)/12) + "年";
				_holder.experienceView.setText(mWorkYear);
			}
		}else{
			// A missing, empty or "null" work_years value shows 0 years.
			String mText = "0年";
			_holder.experienceView.setText(mText);
		}
		
		return convertView;
	}
	
	private class SearchResultViewHolder{
		public ImageView photoView;
		public TextView positionView;
		public TextView cityView;
		public TextView companyView;
		public TextView salaryView;
		public TextView experienceView;
		public TextView degreeView;
	}

}
