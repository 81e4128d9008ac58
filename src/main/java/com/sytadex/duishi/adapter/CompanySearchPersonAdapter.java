/*
 * Binds candidate rows from map items in the base adapter's data: photo, name, desired job, city,
 * salary, degree and work experience. Salary and degree arrive as numeric codes and become display
 * text by indexing string arrays loaded once in the constructor. Empty values and the literal text
 * "null" count as absent. Most absent fields are then emptied or reset, so a recycled row does not
 * keep the previous candidate's text.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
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

public class CompanySearchPersonAdapter extends LZBaseAdapter {

    private Context moContext;
    private String[] salaries;
    private String[] degrees;

    public CompanySearchPersonAdapter(Context context) {
        moContext = context;
        // Loaded once; stored salary and degree codes are positions in these arrays, so code 0
        // selects the first entry.
        salaries = context.getResources().getStringArray(R.array.salarie);
        degrees = context.getResources().getStringArray(R.array.degree);
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonHolder mobPersonHolder = null;
        if (convertView == null) {
            // Inflation and lookups run only for a new row; recycled rows reuse the holder kept in
            // the tag.
            convertView = LayoutInflater.from(moContext).inflate(R.layout.item_company_search_peerson, null);
            mobPersonHolder = new PersonHolder();
            mobPersonHolder.photoView = (ImageView) convertView.findViewById(R.id.company_search_person_result_image);
            mobPersonHolder.nameView = (TextView) convertView.findViewById(R.id.company_search_person_name);
            mobPersonHolder.jobView = (TextView) convertView.findViewById(R.id.company_search_person_intention_job);
            mobPersonHolder.dividerView = (TextView) convertView.findViewById(R.id.company_search_person_divider);
            mobPersonHolder.cityView = (TextView) convertView.findViewById(R.id.company_search_person_intention_city);
            mobPersonHolder.salaryView = (TextView) convertView.findViewById(R.id.company_search_person_intention_salary);
            mobPersonHolder.degreeView = (TextView) convertView.findViewById(R.id.company_search_person_intention_degree);
            mobPersonHolder.experienceView = (TextView) convertView.findViewById(R.id.company_search_person_work_experence);
            convertView.setTag(mobPersonHolder);
        }

        // Read from the tag on both paths so new and recycled views are filled alike.
        mobPersonHolder = (PersonHolder) convertView.getTag();
        Map<String, Object> mobPersonMap = (Map<String, Object>) getItem(position);
        // All seven keys are read unconditionally, so each item must contain every one of them.
        String mobPhotoString = mobPersonMap.get("photo_large").toString();
        String mobNameString = mobPersonMap.get("full_name").toString();
        String mobJobString = mobPersonMap.get("job_type").toString();
        String mobCityString = mobPersonMap.get("city").toString();
        String mobSalaryString = mobPersonMap.get("salary").toString();
        String mobDegreeString = mobPersonMap.get("degree").toString();
        String mobWorkExperienceString = mobPersonMap.get("work_years").toString();

        // 头像
        if (!TextUtils.isEmpty(mobPhotoString) && !mobPhotoString.equals("null")) {
            ImageLoader.getInstance().displayImage(mobPhotoString, mobPersonHolder.photoView);
        } else {
            // A pending load from the candidate this view showed before is cancelled first. The
            // image is then emptied, and the default portrait is set as the background so the slot
            // is not blank.
            ImageLoader.getInstance().cancelDisplayTask(mobPersonHolder.photoView);
            mobPersonHolder.photoView.setImageDrawable(null);
            mobPersonHolder.photoView.setBackgroundResource(R.drawable.portrait_1080);
        }

        // 姓名
        if (!TextUtils.isEmpty(mobNameString) && !mobNameString.equals("null")) {
            mobPersonHolder.nameView.setText(mobNameString);
        } else {
            mobPersonHolder.nameView.setText("");
        }

        // 求职意向
        if (!TextUtils.isEmpty(mobJobString) && !mobJobString.equals("null")) {
            mobPersonHolder.jobView.setText(mobJobString);
            // The divider is shown together with a job title.
            mobPersonHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            mobPersonHolder.jobView.setText("");
        }

        // 城市
        if (!TextUtils.isEmpty(mobCityString) && !mobCityString.equals("null")) {
            mobPersonHolder.cityView.setText(mobCityString);
        } else {
            mobPersonHolder.cityView.setText("");
        }

        // 薪资
        if (!TextUtils.isEmpty(mobSalaryString) && !mobSalaryString.equals("null")) {
            // Integer.parseInt turns the code into an index: "3" selects salaries[3]. The value
            // must be an integer within the array's range.
            mobPersonHolder.salaryView.setText(salaries[Integer.parseInt(mobSalaryString)]);
        } else {
            mobPersonHolder.salaryView.setText("");
        }

        // 学位
        if (!TextUtils.isEmpty(mobDegreeString) && !mobDegreeString.equals("null")) {
            // Same code-to-text lookup as salary, using the degree array.
            mobPersonHolder.degreeView.setText(degrees[Integer.parseInt(mobDegreeString)]);
        } else {
            mobPersonHolder.degreeView.setText("");
        }

        // 工作经验
        mobPersonHolder.experienceView.setText("");
        // The text is emptied before this check because only some values below set it, and a
        // recycled row must not keep an old figure.
        if (!TextUtils.isEmpty(mobWorkExperienceString) && !mobWorkExperienceString.equals("null")) {
            // The value is treated as months. 0 shows "0年". 12 or more shows whole years by
            // integer division, e.g. 30 gives "2年". Values from 1 to 11 leave the text empty.
            if (Integer.parseInt(mobWorkExperienceString) == 0) {
                mobPersonHolder.experienceView.setText(mobWorkExperienceString + "年");
            } else if (Integer.parseInt(mobWorkExperienceString) >= 12) {
                mobPersonHolder.experienceView.setText(Integer.parseInt(mobWorkExperienceString) / 12 + "年");
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views so a recycled row skips findViewById.
     */
    class PersonHolder {
        public ImageView photoView;
        public TextView nameView;
        public TextView jobView;
        public TextView salaryView;
        public TextView cityView;
        public TextView experienceView;
        public TextView degreeView;
        public TextView dividerView;
    }

}
