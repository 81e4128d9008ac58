/*
 * Binds comment rows from map items in the base adapter's data: commenter avatar, name, time,
 * comment text with an optional reply, a video cover, and the author and description of the show
 * the comment belongs to. Every field is read as a string, and empty text or the literal "null"
 * counts as absent for the checked fields. Each checked field's else branch clears its view, which
 * keeps a recycled row from showing the previous item's data.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class CommentsAdapter extends LZBaseAdapter {

	private Context moContext;

	public CommentsAdapter(Context context) {
		this.moContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder commentHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_comment_info, null);
			commentHolder = new CommentHolder();
			commentHolder.nameView = (TextView) convertView.findViewById(R.id.comment_tv_name);
			commentHolder.contentView = (TextView) convertView.findViewById(R.id.comment_tv_comment);
			commentHolder.timeView = (TextView) convertView.findViewById(R.id.comment_tv_time);
			commentHolder.photoView = (ImageView) convertView.findViewById(R.id.comment_iv_photo);
			commentHolder.userView = (TextView) convertView.findViewById(R.id.comment_tv_user);
			commentHolder.videoView = (ImageView) convertView.findViewById(R.id.comment_iv_video);
			commentHolder.replyView = (TextView) convertView.findViewById(R.id.reply);
			convertView.setTag(commentHolder);
		}

		// The tag is read on both paths, so new and recycled views are filled the same way below.
		commentHolder = (CommentHolder) convertView.getTag();

		Map<String, Object> commentsMap = (Map<String, Object>) getItem(position);

		// These eight keys are read unconditionally, so every item needs all of them.
		String photo = commentsMap.get("photo_small").toString();
		String user = commentsMap.get("user").toString();
		String created_at = commentsMap.get("created_at").toString();
		String content = commentsMap.get("content").toString();
		String my_comment = commentsMap.get("my_comment").toString();
		String video_cover = commentsMap.get("video_cover").toString();
		String job_show_author = commentsMap.get("job_show_author").toString();
		String job_show_desc = commentsMap.get("job_show_desc").toString();

		if (!TextUtils.isEmpty(photo) && !photo.equals("null")) {
			ImageLoader.getInstance().displayImage(photo, commentHolder.photoView);
		} else {
			// Cancelling before clearing stops a load still running for the row this view held
			// before from landing on it afterwards.
			ImageLoader.getInstance().cancelDisplayTask(commentHolder.photoView);
			commentHolder.photoView.setImageDrawable(null);
		}

		if (!TextUtils.isEmpty(user) && !user.equals("null")) {
			commentHolder.nameView.setText(user);
		} else {
			commentHolder.nameView.setText("");
		}
		if (!TextUtils.isEmpty(created_at) && !created_at.equals("null")) {
			commentHolder.timeView.setText(created_at);
		} else {
			commentHolder.timeView.setText("");
		}
		// With a reply present, the content view gets the text with a reply prefix and the reply
		// view gets my_comment; otherwise the reply view is emptied so a recycled row loses its
		// old reply.
		if (!TextUtils.isEmpty(my_comment) && !my_comment.equals("null")) {
			commentHolder.contentView.setText("回复: " + content);
			commentHolder.replyView.setText(my_comment);
		} else {
			commentHolder.contentView.setText(content);
			commentHolder.replyView.setText("");
		}

		if (!TextUtils.isEmpty(video_cover) && !video_cover.equals("null")) {
			ImageLoader.getInstance().displayImage(video_cover, commentHolder.videoView);
		} else {
			// Same cancel-then-clear order as the avatar, for the video cover.
			ImageLoader.getInstance().cancelDisplayTask(commentHolder.videoView);
			commentHolder.videoView.setImageDrawable(null);
		}
		// Author and description are joined with no empty check, so whatever text they hold is
		// shown.
		SpannableString ss = new SpannableString(job_show_author + ": " + job_show_desc);
		// The gray span runs from 0 to the author's length plus one, covering the author and the
		// colon but not the following space: author "Ann" grays "Ann:", indices 0 to 3.
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, job_show_author.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		commentHolder.userView.setText(ss);
		return convertView;
	}

	private class CommentHolder {
		private TextView nameView;
		private TextView contentView;
		private TextView timeView;
		private ImageView photoView;
		private TextView userView;
		private ImageView videoView;
		private TextView replyView;
	}

}
