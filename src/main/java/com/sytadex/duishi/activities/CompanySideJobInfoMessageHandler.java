/*
 * Renders a fetched job record on CompanySideJobInfoActivity. On success it keeps the map and
 * stores the video URL, the logo URL, the company id and the job status as loadMode. Coded fields
 * such as salary, experience, degree and company scale are mapped to labels from string arrays.
 * Each view is filled only when its value is present, and the status button is set to match
 * loadMode. The VIP handler later reads loadMode to choose between closing and re-adding the job,
 * and the close and reopen handlers update it.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Message handler for the company side job info activity
 */
class CompanySideJobInfoMessageHandler implements LZApp.MessageCallback {
    /**
     * Activity whose fields and views this handler fills.
     */
    final CompanySideJobInfoActivity activity;

    /**
     * Create a message handler with given activity
     *
     * @param activity activity
     */
    CompanySideJobInfoMessageHandler(CompanySideJobInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle url get job info message
     *
     * @param msg message
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog if necessary
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        switch (msg.what) {
            case 700: // get job info success
                Map<String, Object> jobInfo = (Map<String, Object>) msg.obj;
                // The map is kept on the activity so that the close and reopen handlers can write
                // the new status into the same map.
                activity.jobInfo = jobInfo;
                // Label arrays indexed by the numeric codes read below.
                String[] ChooseSalary = activity.getResources().getStringArray(R.array.salarie);//薪资范围选项
                String[] ChooseWorkTime = activity.getResources().getStringArray(R.array.work_time);//工作经验范围选项
                String[] ChooseDegree = activity.getResources().getStringArray(R.array.degree);//学历选项
                String[] ChooseCompanyScale = activity.getResources().getStringArray(R.array.scale);//公司规模选项
                // Every key read here must be present, since toString is called on each value.
                activity.videoUrl = jobInfo.get("video").toString();
                String videoCoverUrl = jobInfo.get("video_cover").toString();
                String jobNameText = jobInfo.get("job_type").toString();
                String salary = jobInfo.get("salary").toString();
                String locationText = jobInfo.get("city").toString();
                String workTimeText = jobInfo.get("work_years").toString();
                String educationText = jobInfo.get("degree").toString();
                // work_type and status are parsed right away, so each must be numeric text, even
                // though the other fields are checked for emptiness before use.
                int jobType = Integer.parseInt(jobInfo.get("work_type").toString());
                activity.companyLogoUrl = jobInfo.get("logo_normal").toString();//logo封面
                String companyNameText = jobInfo.get("company_name").toString();
                String companyLocationText = jobInfo.get("company_city").toString();
                String industryText = jobInfo.get("company_job_type").toString();
                String companyScale = jobInfo.get("company_scale").toString();
                String demandText = jobInfo.get("intro").toString();
                String createTimeText = jobInfo.get("created_at").toString();//发布时间
                activity.companyId = jobInfo.get("company_id").toString();
                // loadMode mirrors the job status; whether it is 0 or not selects the button state
                // below and the action the VIP handler takes.
                activity.loadMode = Integer.parseInt(jobInfo.get("status").toString());
                //Set views base on the data.
                if (!TextUtils.isEmpty(videoCoverUrl) && !videoCoverUrl.equals("null")) {
                    ImageLoader.getInstance().displayImage(videoCoverUrl, activity.videoCover);
                }
                if (!TextUtils.isEmpty(jobNameText) && !jobNameText.equals("null")) {
                    activity.jobNameText.setText(jobNameText);
                }
                if (!TextUtils.isEmpty(createTimeText) && !createTimeText.equals("null")) {
                    activity.createTimeText.setText(createTimeText);
                }
                // Coded fields must be valid indexes into their arrays; e.g. a salary of "3" shows
                // the fourth entry of the salarie array.
                if (!TextUtils.isEmpty(salary) && !salary.equals("null")) {
                    activity.moneyText.setText(ChooseSalary[Integer.parseInt(salary)]);

                }
                if (!TextUtils.isEmpty(locationText) && !locationText.equals("null")) {
                    activity.locationText.setText(locationText);
                }
                if (!TextUtils.isEmpty(workTimeText) && !workTimeText.equals("null")) {
                    activity.workTimeText.setText(ChooseWorkTime[Integer.parseInt(workTimeText)]);
                }
                if (!TextUtils.isEmpty(educationText) && !educationText.equals("null")) {
                    activity.educationText.setText(ChooseDegree[Integer.parseInt(educationText)]);
                }
                // work_type 0 shows full-time and 1 shows part-time; any other value leaves the
                // text view unchanged.
                if (jobType == 0) {
                    activity.timeText.setText("全职");
                } else if (jobType == 1) {
                    activity.timeText.setText("兼职");
                }
                // The logo URL also becomes the image's content description.
                if (!TextUtils.isEmpty(activity.companyLogoUrl) && !activity.companyLogoUrl.equals("null")) {
                    ImageLoader.getInstance().displayImage(activity.companyLogoUrl, activity.companyLogo);
                    activity.companyLogo.setContentDescription(activity.companyLogoUrl);
                }
                if (!TextUtils.isEmpty(companyNameText) && !companyNameText.equals("null")) {
                    activity.companyNameText.setText(companyNameText);
                }
                if (!TextUtils.isEmpty(companyLocationText) && !companyLocationText.equals("null")) {
                    activity.companyCityText.setText(companyLocationText);
                }
                if (!TextUtils.isEmpty(industryText) && !industryText.equals("null")) {
                    activity.industryText.setText(industryText);
                }
                if (!TextUtils.isEmpty(companyScale) && !companyScale.equals("null")) {
                    // Company scale is shown after a slash, as "/" plus the scale entry at its
                    // index.
                    activity.scaleText.setText("/" + ChooseCompanyScale[Integer.parseInt(companyScale)]);
                }
                if (!TextUtils.isEmpty(demandText) && !demandText.equals("null")) {
                    activity.demandText.setText(demandText);
                }
                //check the jobs status, set button text
                if (activity.loadMode == 0) {//上架中
                    activity.stateIcon.setImageResource(R.drawable.xiajia);
                    activity.stateText.setText(activity.getResources().getString(R.string.xiajia));
                } else {//下架中
                    activity.stateIcon.setImageResource(R.drawable.shangjia);
                    activity.stateText.setText(activity.getResources().getString(R.string.shangjia));
                }
                break;
            case 701: // get job info error
                // Failure carries a map whose "msg" text is shown as a long toast.
                Map<String, Object> obj = (Map<String, Object>) msg.obj;
                activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
                break;
        }
    }
}
