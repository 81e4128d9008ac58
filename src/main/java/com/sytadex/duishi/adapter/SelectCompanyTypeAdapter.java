/*
 * Shows one company type name per row, taken from the name key of each map in the adapter's data.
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

public class SelectCompanyTypeAdapter extends LZBaseAdapter {
	private Context moContext;
	
	private class CompanyTypeViewHolder{
		private TextView nameView;
	}
	
	public  SelectCompanyTypeAdapter(Context context) {
		moContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyTypeViewHolder _holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_select_company_type, null);
			_holder = new CompanyTypeViewHolder();
			_holder.nameView = (TextView) convertView.findViewById(R.id.item_selct_company_type_tv);
			convertView.setTag(_holder);
		}else{
			_holder = (CompanyTypeViewHolder)convertView.getTag();
		}
		
		Map<String, Object> _item = (Map<String, Object>) getItem(position);
		String mlText = _item.get("name").toString();
		// An empty name skips setText, so the view keeps whatever text it held before, including a
		// recycled row's old text.
		if(!TextUtils.isEmpty(mlText)){
			_holder.nameView.setText(mlText);
		}
		return convertView;
	}
	
}
