/*
 * Lays out a flat list of record maps two per row: row n shows item 2n in the left half and item
 * 2n+1 in the right half, and hides the right half when the last row has no partner. For each
 * half, getView clears the views through HotJobListAdapter.clearViews and then fills them from map
 * keys, skipping any value whose text is empty or "null". Salary, degree and, unless setUserType
 * was given 1, work years are numeric codes used as indices into string arrays loaded from
 * resources in the constructor. A click on a half opens ResumePreviewActivity with the record's
 * "id" when AccountPrefs reports user type 1, and otherwise opens JobInfoActivity with the whole
 * map.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.JobInfoActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends LZBaseAdapter {
    private Context moContext;
    /**
     * Resource arrays indexed by the numeric codes in the maps; a code at or past an array's
     * length throws ArrayIndexOutOfBoundsException during binding.
     */
    private String[] msSalaries;
    private String[] msDegrees;
    private String[] msWorkYears;
    /**
     * Affects only how work years are shown: 1 appends "年" to the raw number, and any other value,
     * including the default 0, uses the number as an index into msWorkYears. The click listeners
     * read the user type from AccountPrefs instead of this field.
     */
    private int miUserType;
    public RecommendAdapter(Context context) {
        this.moContext = context;
        msSalaries = moContext.getResources().getStringArray(R.array.salarie);
        msDegrees = moContext.getResources().getStringArray(R.array.degree);
        msWorkYears = moContext.getResources().getStringArray(R.array.work_time);
    }
    public void setUserType(int type){
        this.miUserType = type;
    }
    @Override
    public int getCount() {
        // Rows are half the item count rounded up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, 4
        // items give 2 rows, and an empty list gives 0.
        return getData().size() / 2 + getData().size() % 2;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated; the holder stored in the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_recommend, null);
            RecommendItemHolder holder = new RecommendItemHolder();
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.list_item_recommend_ll_left);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.list_item_recommend_ll_right);
            holder.leftCover = (ImageView) convertView.findViewById(R.id.list_item_recommend_iv_left_cover);
            holder.rightCover = (ImageView) convertView.findViewById(R.id.list_item_recommend_iv_right_cover);
            holder.leftPosition = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_position);
            holder.rightPosition = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_position);
            holder.leftSalary = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_salary);
            holder.rightSalary = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_salary);
            holder.leftLocation = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_location);
            holder.rightLocation = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_location);
            holder.leftWorkTime = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_worktime);
            holder.rightWorkTime = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_worktime);
            holder.leftDegree = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_degree);
            holder.rightDegree = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_degree);
            holder.leftTags = new TextView[3];
            holder.leftTags[0] = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_tag1);
            holder.leftTags[1] = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_tag2);
            holder.leftTags[2] = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_tag3);
            holder.rightTags = new TextView[3];
            holder.rightTags[0] = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_tag1);
            holder.rightTags[1] = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_tag2);
            holder.rightTags[2] = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_tag3);
            holder.leftName = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_left_name);
            holder.rightName = (TextView) convertView.findViewById(R.id.list_item_recommend_tv_right_name);
            convertView.setTag(holder);
        }
        RecommendItemHolder holder = (RecommendItemHolder) convertView.getTag();

        // The left item always exists, because getCount rounds up and so position * 2 stays below
        // the item count.
        Map<String ,Object> leftMap =(Map<String,Object>) getItem(position * 2);
        // Recycled rows still show the previous record, so the left views are reset before any key
        // is read; a key the new map lacks leaves its view in the reset state.
        HotJobListAdapter.clearViews(holder.leftCover, holder.leftTags, holder.leftSalary,
                holder.leftLocation, holder.leftWorkTime, holder.leftDegree, holder.leftName);
        //职位封面
        if(leftMap.containsKey("video_cover")){
            // toString throws NullPointerException if the key is present with a null value; the
            // literal text "null" is treated the same as an empty value.
            String cover = leftMap.get("video_cover").toString();
            if(!TextUtils.isEmpty(cover)){
                if(!cover.equals("null")){
                    ImageLoader.getInstance().displayImage(cover,holder.leftCover);
                }

            }
        }
        //工作类型
        if(leftMap.containsKey("job_type")){
            String position_name = leftMap.get("job_type").toString();
            if(!TextUtils.isEmpty(position_name)){
                if(!position_name.equals("null")){
                    holder.leftPosition.setText(position_name);
                }
            }
        }
        //薪水
        if(leftMap.containsKey("salary")){
            String salary= leftMap.get("salary").toString();
            if(!TextUtils.isEmpty(salary)){
                if(!salary.equals("null")){
                    // The code is a zero-based index, so "2" shows the third entry of the salary
                    // array; text that is not a number throws NumberFormatException.
                    int index=Integer.parseInt(salary);
                    holder.leftSalary.setText(msSalaries[index]);
                }
            }
        }
        //城市
        if(leftMap.containsKey("city")){
            String location=leftMap.get("city").toString();
            if(!TextUtils.isEmpty(location)){
                if(!location.equals("null")){
                    holder.leftLocation.setText(location);
                }

            }
        }
        //工作年限
        if(leftMap.containsKey("work_years")){
            String work_time=leftMap.get("work_years").toString();
            if(!TextUtils.isEmpty(work_time)){
                if(!work_time.equals("null")){
                    // With user type 1, "3" is shown as "3年"; with any other type, "3" shows
                    // msWorkYears[3].
                    if(miUserType==1){
                        holder.leftWorkTime.setText(work_time+"年");
                    }else{
                        int index=Integer.parseInt(work_time);
                        holder.leftWorkTime.setText(msWorkYears[index]);
                    }
                }
            }
        }
        //学历
        if(leftMap.containsKey("degree")){
            String degree=leftMap.get("degree").toString();
            if(!TextUtils.isEmpty(degree)){
                if(!degree.equals("null")){
                    int index=Integer.parseInt(degree);
                    holder.leftDegree.setText(msDegrees[index]);
                }
            }
        }
        //标签
        if(leftMap.containsKey("tags")){
            // The tags value must be a list of maps, and every entry among the first three must
            // have a non-null "name".
            List<Map<String,Object>> data=(List<Map<String,Object>>)leftMap.get("tags");
            if(data!=null){
                int index=-1;
                int total=0;
                int i=0;
                if(data.size()>0){
                    // Only the first three tags are tried, and their UTF-8 byte lengths are added
                    // to a running total; a tag is shown only while that total is at most 36.
                    // Three tags of 4, 4 and 5 CJK characters at 3 bytes each give totals of 12,
                    // 24 and 39, so only the first two are shown. The total never goes down, so
                    // once one tag fails to fit, every later tag fails too.
                    for(;i<data.size();i++){
                        if(i<3){
                            String tag_nam=data.get(i).get("name").toString();
                            int length=0;
                            try {
                                // If getBytes throws, length stays 0 and the tag adds nothing to
                                // the total.
                                length=tag_nam.getBytes("UTF-8").length;

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            total=total+length;
                            if(total<=36){
                                holder.leftTags[i].setText(tag_nam);
                                // index ends as the last slot that fit. It starts at -1, so no
                                // slot is shown when even the first tag does not fit.
                                index=i;
                            }
                        }
                    }
                    // Slots 0 through index are made visible and the rest gone; an empty tags list
                    // skips this whole block, so slot visibility is left unchanged.
                    for(int s=0;s<holder.leftTags.length;s++){
                        if(s<=index){
                            holder.leftTags[s].setVisibility(View.VISIBLE);
                        }else{
                            holder.leftTags[s].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        //公司名称
        if(leftMap.containsKey("company_name")){
            String company_name=leftMap.get("company_name").toString();
            if(!TextUtils.isEmpty(company_name)){
                if(!company_name.equals("null")){
                    holder.leftName.setText(company_name);
                }

            }
        }
        //姓名
        if(leftMap.containsKey("full_name")){
            // Both company_name and full_name write to leftName; full_name is applied second, so
            // it wins when a map has both.
            String name=leftMap.get("full_name").toString();
            if(!TextUtils.isEmpty(name)){
                if(!name.equals("null")){
                    holder.leftName.setText(name);
                }

            }
        }
        // A right item exists only when the item count exceeds position * 2 + 1: with 5 items, row
        // 2 checks 4 >= 5, which is false, so the right half is hidden.
        if (getData().size() - 1 >= position * 2 + 1) {
            Map<String ,Object> rightMap =(Map<String,Object>) getItem(position * 2 + 1);
            // The right half gets the same reset before binding as the left half, for the same
            // recycling reason.
            HotJobListAdapter.clearViews(holder.rightCover, holder.rightTags, holder.rightSalary,
                    holder.rightLocation, holder.rightWorkTime, holder.rightDegree, holder.rightName);
            //职位封面
            if(rightMap.containsKey("video_cover")){
                String cover = rightMap.get("video_cover").toString();
                if(!TextUtils.isEmpty(cover)){
                    if(!cover.equals("null")){
                        ImageLoader.getInstance().displayImage(cover,holder.rightCover);
                    }

                }
            }
            //职位名称
            if(rightMap.containsKey("job_type")){
                String position_name = rightMap.get("job_type").toString();
                if(!TextUtils.isEmpty(position_name)){
                    if(!position_name.equals("null")){
                        holder.rightPosition.setText(position_name);
                    }

                }
            }
            //薪水
            if(rightMap.containsKey("salary")){
                String price= rightMap.get("salary").toString();
                if(!TextUtils.isEmpty(price)){
                    if(!price.equals("null")){
                        int index=Integer.parseInt(price);
                        holder.rightSalary.setText(msSalaries[index]);
                    }
                }
            }
            //城市
            if(rightMap.containsKey("city")){
                String location=rightMap.get("city").toString();
                if(!TextUtils.isEmpty(location)){
                    if(!location.equals("null")){
                        holder.rightLocation.setText(location);
                    }
                }
            }
            //工作年限
            if(rightMap.containsKey("work_years")){
                String work_time=rightMap.get("work_years").toString();
                if(!TextUtils.isEmpty(work_time)){
                    if(!work_time.equals("null")){
                        if(miUserType==1){
                            holder.rightWorkTime.setText(work_time+"年");
                        }else{
                            int index=Integer.parseInt(work_time);
                            holder.rightWorkTime.setText(msWorkYears[index]);
                        }
                    }
                }
            }
            //学历
            if(rightMap.containsKey("degree")){
                String degree=rightMap.get("degree").toString();
                if(!TextUtils.isEmpty(degree)){
                    if(!degree.equals("null")){
                        int index=Integer.parseInt(degree);
                        holder.rightDegree.setText(msDegrees[index]);
                    }
                }
            }
            //标签
            if(rightMap.containsKey("tags")){
                List<Map<String,Object>> data=(List<Map<String,Object>>)rightMap.get("tags");
                if(data!=null){
                    // Unlike the left half, index starts at 0 here, so slot 0 is made visible even
                    // when not one tag fits the 36-byte budget.
                    int index=0;
                    int total=0;
                    int i=0;
                    if(data.size()>0){
                        for(;i<data.size();i++){
                            if(i<3){
                                String tag_nam=data.get(i).get("name").toString();
                                int length=0;
                                try {
                                    length=tag_nam.getBytes("UTF-8").length;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                total=total+length;
                                if(total<=36){
                                    holder.rightTags[i].setText(tag_nam);
                                    index=i;
                                }
                            }
                        }
                        for(int s=0;s<holder.rightTags.length;s++){
                            if(s<=index){
                                holder.rightTags[s].setVisibility(View.VISIBLE);
                            }else{
                                holder.rightTags[s].setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            //公司名称
            if(rightMap.containsKey("company_name")){
                String company_name=rightMap.get("company_name").toString();
                if(!TextUtils.isEmpty(company_name)){
                    if(!company_name.equals("null")){
                        holder.rightName.setText(company_name);
                    }
                }
            }
            //姓名
            if(rightMap.containsKey("full_name")){
                String name=rightMap.get("full_name").toString();
                if(!TextUtils.isEmpty(name)){
                    if(!name.equals("null")){
                        // full_name is applied after company_name, so it overrides the right name
                        // when a map has both.
                        holder.rightName.setText(name);
                    }
                }
            }
            // Visibility must be restored here because a recycled row may have been the odd last
            // row, which hid this half.
            holder.rightLayout.setVisibility(View.VISIBLE);
            // A new listener is created on every bind and captures the current map, so a recycled
            // row opens the record it now shows, not an earlier one.
            holder.rightLayout.setOnClickListener(new RightClickListener(rightMap));
        } else {
            // INVISIBLE rather than GONE keeps the space of the empty right half in the layout.
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
        holder.leftLayout.setOnClickListener(new LeftClickListener(leftMap));
        return convertView;
    }

    private class RecommendItemHolder {
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;
        private ImageView leftCover;
        private ImageView rightCover;
        private TextView leftPosition;
        private TextView rightPosition;
        private TextView leftSalary;
        private TextView rightSalary;
        private TextView leftLocation;
        private TextView rightLocation;
        private TextView leftWorkTime;
        private TextView rightWorkTime;
        private TextView leftDegree;
        private TextView rightDegree;
        private TextView[] leftTags;
        private TextView[] rightTags;
        private TextView leftName;
        private TextView rightName;
    }

    /**
     * The listener reads the user type from AccountPrefs at click time. Type 1 needs an "id" key,
     * because a missing id makes get return null and toString then throws.
     */
    public class LeftClickListener implements View.OnClickListener {
        Map<String,Object> jobInfo;
        public LeftClickListener(Map<String,Object> jobInfo){
            this.jobInfo=jobInfo;
        }
        @Override
        public void onClick(View v) {
            if(jobInfo!=null){
                 if(AccountPrefs.getUserType(moContext)==1){
                     Intent intent = new Intent(moContext, ResumePreviewActivity.class);
                     intent.putExtra("id",jobInfo.get("id").toString());
                     moContext.startActivity(intent);
                 }else{
                     Intent intent = new Intent(moContext, JobInfoActivity.class);
                     // The cast requires the map object to implement Serializable, such as a
                     // HashMap; otherwise the click throws ClassCastException.
                     intent.putExtra("job_info", (Serializable)jobInfo);
                     moContext.startActivity(intent);
                 }
            }
        }
    }
    /**
     * This listener has no null check; getView only builds it with a map taken from getItem for an
     * index known to exist.
     */
    public class RightClickListener implements View.OnClickListener {
        Map<String,Object> jobInfo;
        public RightClickListener(Map<String,Object> jobInfo){
           this.jobInfo=jobInfo;
        }
        @Override
        public void onClick(View v) {
            if(AccountPrefs.getUserType(moContext)==1){
                Intent intent = new Intent(moContext, ResumePreviewActivity.class);
                intent.putExtra("id",jobInfo.get("id").toString());
                moContext.startActivity(intent);
            }else{
                Intent intent = new Intent(moContext, JobInfoActivity.class);
                intent.putExtra("job_info", (Serializable)jobInfo);
                moContext.startActivity(intent);
            }

        }
    }
}
