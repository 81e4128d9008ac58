package com.sytadex.duishi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.CommentsActivity;
import com.sytadex.duishi.activities.DelPrivateMsgActivity;
import com.sytadex.duishi.activities.DeliveryInviteActivity;
import com.sytadex.duishi.activities.DesInterviewActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.NewFansActivity;
import com.sytadex.duishi.activities.PrivateMsgActivity;
import com.sytadex.duishi.activities.RecvResumeActivity;
import com.sytadex.duishi.activities.SystemMsgActivity;
import com.sytadex.duishi.adapter.PrivateMsgAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息 页面
 */
public class MessageFragment extends LZFragment {

    private static final int REQUEST_CODE = 1000;

    private LinearLayout resumeLayout, systemLayout, commentLayout,
            newFansLayout, jobInviteLayout, interviewLayout;

    private View resumeLine, jobInviteLine, interviewLine;

    private ListView listView;
    private TextView systemPoint;
    TextView resumePoint, commentPoint, newFansPoint, jobInvitePoint, interviewPoint;
    PrivateMsgAdapter adapter;

    private MessageReceiver receiver;
    private boolean hasSystemMsg;
    AlertDialog loadingDialog;

    Context context;

    int newFansCount = 0;
    int commentCount = 0;
    int resumeCount = 0;
    int jobInviteCount = 0;
    int interviewCount = 0;

    @Override
    protected int getLayoutId() {
        Log.i("shit", "HomeFragment");
        return R.layout.fragment_message;
    }

    public void refreshMessageCounts() {
        if (context != null) {
            JobApi.getUnreadCount(context, AccountPrefs.getSessionToken(context));
        }
    }

    @Override
    protected void initViews() {
        listView = (ListView) findView(R.id.fragment_message_lv);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    protected void initData() {

        MessageListHandler listHandler = new MessageListHandler(this);
        registerCallback(1120, listHandler);
        registerCallback(1121, listHandler);

        MessageCountHandler countHandler = new MessageCountHandler(this);
        registerCallback(1130, countHandler);
        registerCallback(1131, countHandler);

        MessageNewFansHandler fansHandler = new MessageNewFansHandler(this);
        registerCallback(1140, fansHandler);
        registerCallback(1141, fansHandler);

    }

    @SuppressLint("InflateParams")
    @Override
    public void initListeners() {
        registerFragment(this);

        receiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sytadex.duishi.fragment.MessageFragment");
        getActivity().registerReceiver(receiver, intentFilter);
        int mType = AccountPrefs.getUserType(getActivity());

        View headView = getActivity().getLayoutInflater().inflate(
                R.layout.message_head, null);
        resumeLayout = (LinearLayout) headView
                .findViewById(R.id.message_ll_resume);
        systemLayout = (LinearLayout) headView
                .findViewById(R.id.message_ll_xitong);
        commentLayout = (LinearLayout) headView
                .findViewById(R.id.message_ll_comment);
        newFansLayout = (LinearLayout) headView
                .findViewById(R.id.message_ll_new_fans);
        jobInviteLayout = (LinearLayout) headView
                .findViewById(R.id.message_ll_job_invite);
        interviewLayout = (LinearLayout) headView
                .findViewById(R.id.message_ll_desire_interview);
        resumeLine = headView.findViewById(R.id.message_v_resume_line);
        jobInviteLine = headView.findViewById(R.id.message_v_job_invite_line);
        interviewLine = headView
                .findViewById(R.id.message_v_desire_interview_line);
        resumePoint = (TextView) headView // 简历
                .findViewById(R.id.message_tv_resume_point);
        systemPoint = (TextView) headView // 系统消息
                .findViewById(R.id.message_tv_system_point);
        commentPoint = (TextView) headView // 评论
                .findViewById(R.id.message_tv_comment_point);
        newFansPoint = (TextView) headView // 新粉丝
                .findViewById(R.id.message_tv_new_fans_point);
        jobInvitePoint = (TextView) headView // 招聘邀请
                .findViewById(R.id.message_tv_job_invite_point);
        interviewPoint = (TextView) headView
                .findViewById(R.id.message_tv_desire_interview_point);

        listView.addHeaderView(headView);

        if (mType == 1) {
            resumeLayout.setVisibility(View.VISIBLE);
            resumeLine.setVisibility(View.VISIBLE);
            jobInviteLayout.setVisibility(View.GONE);
            jobInviteLine.setVisibility(View.GONE);
            interviewLayout.setVisibility(View.GONE);
            interviewLine.setVisibility(View.GONE);
        } else {
            resumeLayout.setVisibility(View.GONE);
            resumeLine.setVisibility(View.GONE);
            jobInviteLayout.setVisibility(View.VISIBLE);
            jobInviteLine.setVisibility(View.VISIBLE);
            interviewLayout.setVisibility(View.VISIBLE);
            interviewLine.setVisibility(View.VISIBLE);
        }
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());

        JobApi.getUnreadCount(getActivity(),
                AccountPrefs.getSessionToken(getActivity()));

        adapter = new PrivateMsgAdapter(getActivity(),
                new PrivateMsgItemListener(), new DeletePrivateMsgListener());
        listView.setAdapter(adapter);

        hasSystemMsg = AccountPrefs.isReadSystemMsg(getActivity());

        if (hasSystemMsg) {
            systemPoint.setVisibility(View.VISIBLE);
        } else {
            systemPoint.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initLogic() {
        resumeLayout.setOnClickListener(new ResumeClickListener());
        systemLayout.setOnClickListener(new SystemClickListener());
        commentLayout.setOnClickListener(new CommentClickListener());
        newFansLayout.setOnClickListener(new NewFansClickListener());
        jobInviteLayout.setOnClickListener(new JobInviteClickListener());
        interviewLayout.setOnClickListener(new InterviewClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == DelPrivateMsgActivity.RESULT_DELETE_MSG) {// 删除完要刷新
            JobApi.listChatters(context,
                    AccountPrefs.getSessionToken(context), 20);
        }
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        int userType = AccountPrefs.getUserType(context);
        if (userType == 1) {
            resumeLayout.setVisibility(View.VISIBLE);
            resumeLine.setVisibility(View.VISIBLE);
            jobInviteLayout.setVisibility(View.GONE);
            jobInviteLine.setVisibility(View.GONE);
            interviewLayout.setVisibility(View.GONE);
            interviewLine.setVisibility(View.GONE);
        } else {
            resumeLayout.setVisibility(View.GONE);
            resumeLine.setVisibility(View.GONE);
            jobInviteLayout.setVisibility(View.VISIBLE);
            jobInviteLine.setVisibility(View.VISIBLE);
            interviewLayout.setVisibility(View.VISIBLE);
            interviewLine.setVisibility(View.VISIBLE);
        }
        hasSystemMsg = AccountPrefs.isReadSystemMsg(context);
        if (hasSystemMsg) {
            systemPoint.setVisibility(View.VISIBLE);
        } else {
            systemPoint.setVisibility(View.GONE);
        }
        JobApi.getUnreadCount(context, AccountPrefs.getSessionToken(context));
    }

    public class ResumeClickListener implements View.OnClickListener { // 收到的简历

        @Override
        public void onClick(View arg0) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }
            resumeCount = 0;
            resumePoint.setVisibility(View.GONE);
            openActivity(RecvResumeActivity.class, false, null, null);
        }

    }

    public class SystemClickListener implements View.OnClickListener { // 系统消息

        @Override
        public void onClick(View arg0) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }
            hasSystemMsg = false;
            AccountPrefs.setReadSystemMsg(getActivity(), hasSystemMsg);
            systemPoint.setVisibility(View.GONE);
            openActivity(SystemMsgActivity.class, false, null, null);
        }
    }

    public class CommentClickListener implements View.OnClickListener { // 评论

        @Override
        public void onClick(View arg0) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }
            commentCount = 0;
            commentPoint.setVisibility(View.GONE);
            openActivity(CommentsActivity.class, false, null, null);
        }
    }

    public class NewFansClickListener implements View.OnClickListener { // 新粉丝

        @Override
        public void onClick(View arg0) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }
            newFansCount = 0;
            newFansPoint.setVisibility(View.GONE);
            openActivity(NewFansActivity.class, false, null, null);
        }
    }

    private class JobInviteClickListener implements View.OnClickListener { // 招聘邀请

        @Override
        public void onClick(View arg0) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }
            jobInviteCount = 0;
            jobInvitePoint.setVisibility(View.GONE);
            openActivity(DeliveryInviteActivity.class, false, null, null);
        }
    }

    private class InterviewClickListener implements View.OnClickListener {// 期望面试

        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }
            interviewCount = 0;
            interviewPoint.setVisibility(View.GONE);
            openActivity(DesInterviewActivity.class, false, null, null);
        }

    }

    private class PrivateMsgItemListener implements PrivateMsgAdapter.OnItemClickListener { // 进入私信

        @Override
        public void onItemClick(TextView textView,
                                Map<String, Object> itemData) {
            if (!AccountPrefs.isLogin(getActivity())) {
                openActivity(LoginActivity.class, false, null, null);
            }

            String to_user_id = itemData.get("user_id").toString();
            openActivity(PrivateMsgActivity.class, false, "to_user_id",
                    to_user_id);
            itemData.put("not_read", 0);
            textView.setVisibility(View.GONE);
        }
    }

    private class DeletePrivateMsgListener implements PrivateMsgAdapter.OnItemLongClickListener { // 删除私信

        @Override
        public void onItemLongClick(Map<String, Object> itemData) {
            String to_user_id = itemData.get("user_id").toString();
            openActivityForResult(DelPrivateMsgActivity.class, REQUEST_CODE,
                    "user_id", to_user_id);
        }
    }

    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.sytadex.duishi.fragment.MessageFragment")) {

                String msg = intent.getStringExtra("msg_type");
                try {
                    JSONObject json = new JSONObject(msg);
                    handleMessage(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void handleMessage(JSONObject json) throws JSONException {

            switch (Integer.parseInt(json.getString("code"))) {
                case 0: // 系统消息提示
                    systemPoint.setVisibility(View.VISIBLE);
                    break;
                case 1: // 新粉丝提示
                    newFansCount++;
                    newFansPoint.setText(newFansCount + "");
                    newFansPoint.setVisibility(View.VISIBLE);
                    break;
                case 2: // 评论提示
                    commentCount++;
                    commentPoint.setText(commentCount + "");
                    commentPoint.setVisibility(View.VISIBLE);
                    break;
                case 3: // 私信提示
                    String fromUserId = json.getString("from_user_id");
                    int position = -100;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (fromUserId.equals(adapter.getData().get(i).get("user_id").toString())) {
                            position = i;
                        }
                    }
                    if (position == -100) {
                        Map<String, Object> thatUserInfo = new HashMap<>();
                        thatUserInfo.put("user_id", json.getString("from_user_id"));
                        thatUserInfo.put("nickname", json.getString("from_user"));
                        thatUserInfo.put("created_at", json.getString("created_at"));
                        thatUserInfo.put("content", json.getString("content"));
                        thatUserInfo.put("photo", json.getString("photo_normal"));
                        thatUserInfo.put("not_read", 1);

                        adapter.insertData(adapter.getCount(), thatUserInfo);
                    } else {
                        int unreadNum = Integer.parseInt(adapter.getData().get(position).get("not_read").toString());
                        adapter.getData().get(position).put("not_read", unreadNum + 1);
                        adapter.getData().get(position).put("created_at", json.getString("created_at"));
                        adapter.getData().get(position).put("content", json.getString("content"));
                        adapter.getData().get(position).put("photo", json.getString("photo_normal"));
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 4: // 简历提示
                    resumeCount++;
                    resumePoint.setText(resumeCount + "");
                    resumePoint.setVisibility(View.VISIBLE);
                    break;
                case 16: // 招聘邀请提醒
                    jobInviteCount++;
                    jobInvitePoint.setText(jobInviteCount + "");
                    jobInvitePoint.setVisibility(View.VISIBLE);
                    break;
                case 17: //新增期望面试提醒
                    interviewCount++;
                    interviewPoint.setText(interviewCount + "");
                    interviewPoint.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
