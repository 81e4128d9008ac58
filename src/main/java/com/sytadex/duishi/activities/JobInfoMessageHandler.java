/*
 * Fills the job detail screen from the job info reply. For code 700 the map in msg.obj becomes
 * jobInfoMap, and each field is read up front with toString(), so every key read must be present
 * with a non-null value. Salary, work_years, degree and company_scale are indexes into string
 * arrays from resources. Each field is shown only when its text is non-empty and not the literal
 * "null". State used elsewhere is set here: companyAddress, favoriteId, isFavorite, hasDelivered,
 * and the cover URL kept as the cover view's content description. Code 701 toasts the server's
 * msg.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/** 提示语 */
class JobInfoMessageHandler implements LZApp.MessageCallback {

    final JobInfoActivity activity;

    JobInfoMessageHandler(JobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // Closing the dialog before the switch makes it disappear on success, on error and on any
        // other code.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Codes other than 700 and 701 only close the dialog.
        switch (msg.what) {
            case 700:

                // Kept on the activity because the collect and uncollect handlers later write
                // has_collect into this same map.
                activity.jobInfoMap = (Map<String, Object>) msg.obj;
                //薪水
                String[] salarieStrs = activity.getResources().getStringArray(R.array.salarie);
                //工作时间（工作年限）
                String[] workTimeStrs = activity.getResources().getStringArray(R.array.work_time);
                //学历
                String[] degreeStrs = activity.getResources().getStringArray(R.array.degree);
                //公司规模
                String[] scaleStrs = activity.getResources().getStringArray(R.array.scale);
                //视频
                activity.videoUrl = activity.jobInfoMap.get("video").toString();
                //视频缩略图
                String videoCoverUrl = activity.jobInfoMap.get("video_cover").toString();
                //岗位名称
                String jobName = activity.jobInfoMap.get("job_type").toString();
                //薪水
                String salary = activity.jobInfoMap.get("salary").toString();
                //城市
                String city = activity.jobInfoMap.get("city").toString();
                //工作经验（工作年限）
                String workTime = activity.jobInfoMap.get("work_years").toString();
                //学历
                String education = activity.jobInfoMap.get("degree").toString();
                //公司ID
                activity.companyId = activity.jobInfoMap.get("company_id").toString();
                //是否已经投递简历
                activity.hasDelivered = Boolean.valueOf(activity.jobInfoMap.get("has_sent_resume").toString());

                //招聘类型：全职，兼职
                int work_type = Integer.parseInt(activity.jobInfoMap.get("work_type").toString());
                //公司logo
                activity.companyLogoUrl = activity.jobInfoMap.get("logo_normal").toString();
                //公司名称
                String companyName = activity.jobInfoMap.get("company_name").toString();
                //公司所在城市
                String companyCity = activity.jobInfoMap.get("company_city").toString();
                //公司所在行业
                String companyIndustry = activity.jobInfoMap.get("company_job_type").toString();
                //公司规模
                String companyScale = activity.jobInfoMap.get("company_scale").toString();
                //工作描述
                String intro = activity.jobInfoMap.get("intro").toString();
                //发布日期
                String createdAt = activity.jobInfoMap.get("created_at").toString();
                // has_collect is read as text and applied below only when it is neither empty nor
                // "null"; an unknown state leaves the favorite icon unchanged.
                String hasCollents = activity.jobInfoMap.get("has_collect").toString();

                // This is built before the field checks, so salary, work years and education must
                // already parse as ints within their arrays. The parts are joined by a full-width space.
                // The share board later uses this text as the share description.
                activity.companyAddress = city + "　" + salarieStrs[Integer.parseInt(salary)] + "　" + degreeStrs[Integer.parseInt(education)] + "　"
                        + workTimeStrs[Integer.parseInt(workTime)] + "　" + companyName;
                // favoriteId is copied from the reply's id entry.
                activity.favoriteId = activity.jobInfoMap.get("id").toString();
                if(hasCollents != null && !TextUtils.isEmpty(hasCollents) && !hasCollents.equals("null")){
                    //是否已经收藏 false-------- 未收藏  true-----已经收藏
                    activity.isFavorite = Boolean.valueOf(hasCollents);
                    // Boolean.valueOf yields true only for "true" in any letter case, so any other
                    // text counts as not collected and gets the jobshow icon.
                    if(activity.isFavorite){
                        activity.favoriteIcon.setImageResource(R.drawable.collection_for_homepage);
                    }else {
                        activity.favoriteIcon.setImageResource(R.drawable.collection_for_jobshow);
                    }
                }
                if(videoCoverUrl != null && !TextUtils.isEmpty(videoCoverUrl) && !videoCoverUrl.equals("null")){
                    //视频封面
                    ImageLoader.getInstance().displayImage(videoCoverUrl, activity.videoCoverView);
                    // The cover URL is stored as the content description because
                    // JobShareBoardListener reads it back from there for the share image.
                    activity.videoCoverView.setContentDescription(videoCoverUrl);
                }
                //岗位名称
                if (jobName != null && !TextUtils.isEmpty(jobName) && !jobName.equals("null")){
                    activity.jobNameText.setText(jobName);
                }
                //发布时间
                if(createdAt != null && !TextUtils.isEmpty(createdAt) && !createdAt.equals("null")){
                    activity.refreshTimeText.setText(createdAt);
                }
                //薪水(薪水)
                if(salary != null && !TextUtils.isEmpty(salary) && !salary.equals("null")){
                    // salary is an index into the salarie array, e.g. "2" selects salarieStrs[2];
                    // a number outside the array throws.
                    int salaryInt = Integer.parseInt(salary);
                    activity.salaryText.setText(salarieStrs[salaryInt]);
                }
                //城市
                if(city != null && !TextUtils.isEmpty(city) && !city.equals("null")){
                    activity.locationText.setText(city);
                }
                //设置年限
                if(workTime != null && !TextUtils.isEmpty(workTime) && !workTime.equals("null")){
                    // work_years indexes work_time the same way, e.g. "0" selects its first entry.
                    int workTimeInt = Integer.parseInt(workTime);
                    activity.workTimeText.setText(workTimeStrs[workTimeInt]);
                }
                //学历
                if(education != null && !TextUtils.isEmpty(education) && !education.equals("null")){
                    // degree indexes the degree array in the same way.
                    int educationInt = Integer.parseInt(education);
                    activity.educationText.setText(degreeStrs[educationInt]);
                }
                //招聘类型
                if(work_type == 0){
                    // work_type 0 shows 全职 and 1 shows 兼职; any other value leaves publishTimeText
                    // as it was.
                    activity.publishTimeText.setText("全职");
                }else if(work_type == 1){
                    activity.publishTimeText.setText("兼职");
                }
                //公司logo
                if(activity.companyLogoUrl != null && !TextUtils.isEmpty(activity.companyLogoUrl) && !activity.companyLogoUrl.equals("null")){
                    ImageLoader.getInstance().displayImage(activity.companyLogoUrl, activity.companyLogoView);
                }
                //公司名称
                if(companyName != null && !TextUtils.isEmpty(companyName) && !companyName.equals("null")){
                    activity.companyNameText.setText(companyName);
                }
                //公司所在城市
                if(companyCity != null && !TextUtils.isEmpty(companyCity) && !companyCity.equals("null")){
                    activity.companyCityText.setText(companyCity);
                }
                //公司所在行业
                if(companyIndustry != null && !TextUtils.isEmpty(companyIndustry) && !companyIndustry.equals("null")){
                    activity.companyIndustryText.setText(companyIndustry);
                }
                //公司设置规模
                if(companyScale != null && !TextUtils.isEmpty(companyScale) && !companyScale.equals("null")){
                    int companyScaleInt = Integer.parseInt(companyScale);
                    // The scale text is prefixed with a slash, e.g. index 1 shows "/" followed by
                    // scaleStrs[1].
                    activity.companyScaleText.setText("/" + scaleStrs[companyScaleInt]);
                }
                //职位描述
                if(intro != null && !TextUtils.isEmpty(intro) && !intro.equals("null")){
                    activity.demandText.setText(intro);
                }
                // hasDelivered chooses between the delivered look, also set by
                // JobApplyMessageHandler on 940, and the send_Interview look in white.
                if (activity.hasDelivered) {
                    activity.deliverLayout.setSelected(true);
                    activity.deliverText.setText("已投递");
                    activity.deliverText.setTextColor(activity.getResources().getColor(R.color.text_font_gray));
                } else {
                    // Each branch sets selection, text and color together, so reloading after a
                    // change never leaves a mixed look.
                    activity.deliverLayout.setSelected(false);
                    activity.deliverText.setText(activity.getResources().getString(R.string.send_Interview));
                    activity.deliverText.setTextColor(activity.getResources().getColor(R.color.white));
                }
                break;
            case 701:
                // The 701 payload is a map whose msg entry is shown as a long toast.
                Map<String, String> error = (Map<String, String>) msg.obj;
                activity.showToast(error.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
