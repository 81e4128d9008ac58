/*
 * Binds the list of job applications one item per row, with getCount inherited from LZBaseAdapter.
 * The constructor loads four string arrays from resources. getView reads numeric codes for salary,
 * status, degree and work years from each item map and uses them as indexes into those arrays.
 * Company, job title and city are shown as plain text, and the company logo is loaded through
 * Universal Image Loader.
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

public class MineDeliveryRecordADapter extends LZBaseAdapter {

	private Context moContext;
	/**
	 * Label arrays indexed by each item's codes, covering degree, work years, salary band and view
	 * status.
	 */
	private String[] msDegrees, msWorkYears, msSalarys, msLookStatus;

	public MineDeliveryRecordADapter(Context aoContext) {
		this.moContext = aoContext;
		// The arrays are loaded once here, so each bind only indexes arrays instead of reading
		// resources.
		this.msDegrees = moContext.getResources().getStringArray(R.array.degree);
		this.msWorkYears = moContext.getResources().getStringArray(R.array.work_time);
		this.msSalarys = moContext.getResources().getStringArray(R.array.salarie);
		this.msLookStatus = moContext.getResources().getStringArray(R.array.delivery_status);
	}

	@Override
	public View getView(int aiPosition, View aoConvertView, ViewGroup aoParent) {

		DeliveryViewHolder oViewHolder = null;
		if (aoConvertView == null) {
			// Views are looked up once on first inflation and recovered from the tag when the row
			// is reused.
			aoConvertView = LayoutInflater.from(moContext).inflate(R.layout.item_delivery_record, aoParent, false);
			oViewHolder = new DeliveryViewHolder();
			oViewHolder.logo = (ImageView) aoConvertView.findViewById(R.id.item_delivery_record_iv_logo);
			oViewHolder.title = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_tv_title);
			oViewHolder.location = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_tv_location);
			oViewHolder.companyName = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_tv_company_name);
			oViewHolder.salary = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_tv_salary);
			oViewHolder.degree = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_tv_degree);
			oViewHolder.workExperience = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_tv_work_expersine);
			oViewHolder.status = (TextView) aoConvertView.findViewById(R.id.item_delivery_record_look_state);

			aoConvertView.setTag(oViewHolder);
		}

		oViewHolder = (DeliveryViewHolder) aoConvertView.getTag();

		Map<String, Object> hmMap = (Map<String, Object>) getItem(aiPosition);

		// With no usable logo URL, any pending load on this recycled view is cancelled first so an
		// earlier item's image cannot arrive later. The foreground image is then cleared and the
		// placeholder is set as the background.
		if (hmMap.containsKey("photo_large")) {
			String lsLogo = hmMap.get("photo_large").toString();
			if (TextUtils.isEmpty(lsLogo) || lsLogo.equals("null")) {
				ImageLoader.getInstance().cancelDisplayTask(oViewHolder.logo);
				oViewHolder.logo.setImageDrawable(null);
				oViewHolder.logo.setBackgroundResource(R.drawable.portrait_1080);
			} else {
				ImageLoader.getInstance().displayImage(lsLogo, oViewHolder.logo);

			}
		}
		if (hmMap.containsKey("city")) {
			String lsLocation = hmMap.get("city").toString();
			if (!TextUtils.isEmpty(lsLocation)) {
				oViewHolder.location.setText(lsLocation);
			}
		}

		if (hmMap.containsKey("job")) {
			String lsPosition = hmMap.get("job").toString();
			if (!TextUtils.isEmpty(lsPosition)) {
				oViewHolder.title.setText(lsPosition);
			}
		}

		// The code is parsed and used as an array index, so salary "3" shows msSalarys[3]. A
		// non-numeric value throws NumberFormatException, and a code beyond the array's length
		// throws ArrayIndexOutOfBoundsException.
		if (hmMap.containsKey("salary")) {
			String lsSalary = hmMap.get("salary").toString();
			if (!TextUtils.isEmpty(lsSalary)) {
				oViewHolder.salary.setText(msSalarys[Integer.parseInt(lsSalary)]);
			}
		}

		// Status, degree and work years follow the same parse-and-index rule, each against its own
		// array.
		if (hmMap.containsKey("status")) {
			String lsStatus = hmMap.get("status").toString();
			if (!TextUtils.isEmpty(lsStatus)) {
				oViewHolder.status.setText(msLookStatus[Integer.parseInt(lsStatus)]);
			}
		}

		if (hmMap.containsKey("degree")) {
			String lsDegress = hmMap.get("degree").toString();
			if (!TextUtils.isEmpty(lsDegress)) {
				oViewHolder.degree.setText(msDegrees[Integer.parseInt(lsDegress)]);
			}
		}

		if (hmMap.containsKey("work_years")) {
			String lsWorkTime = hmMap.get("work_years").toString();
			if (!TextUtils.isEmpty(lsWorkTime)) {
				oViewHolder.workExperience.setText(msWorkYears[Integer.parseInt(lsWorkTime)]);
			}
		}
		if (hmMap.containsKey("company")) {
			String lsCompanyName = hmMap.get("company").toString();
			if (!TextUtils.isEmpty(lsCompanyName)) {
				oViewHolder.companyName.setText(lsCompanyName);
			}
		}
		return aoConvertView;
	}

	/**
	 * Caches the row's child views between binds.
	 */
	class DeliveryViewHolder {
		private TextView title;
		private TextView location;
		private TextView salary;
		private TextView companyName;
		private TextView workExperience;
		private TextView degree;
		private TextView status;
		private ImageView logo;
	}
}
