/*
 * Shows message-center entries, each with a creation date, text content and a divider line below
 * it. The last row's divider is painted white, while other rows get a fresh copy of the divider's
 * original background. That background is captured once, when the row view is first inflated, and
 * kept in the holder.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

/**
 * 消息中心适配器
 */

public class SystemMsgAdapter extends LZBaseAdapter {
	private Context moContext;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SystemMsgAdapter(Context context) {
		this.moContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMsgHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_system_msg, null);

			// 设置控件集合
			holder = new SystemMsgHolder();
			// 初始化控件
			holder.tvDate = (TextView) convertView.findViewById(R.id.list_system_msg_tv_date);
			holder.tvContent = (TextView) convertView.findViewById(R.id.list_system_msg_tv_content);
			holder.vLine = (View) convertView.findViewById(R.id.list_system_msg_v_line);
			Drawable line = holder.vLine.getBackground();
			// The constant state is saved so that each bind can build a new drawable, because the
			// view's own background is replaced by white whenever it serves as the last row.
			holder.lineBg = line == null ? null : line.getConstantState();
			// 设置控件集到convertView
			convertView.setTag(holder);
		}
		holder = (SystemMsgHolder) convertView.getTag();
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		// The last row is decided from getCount at bind time. With 5 entries, only position 4 gets
		// the white line.
		if (position == (getCount() - 1)) {
			holder.vLine.setBackgroundColor(moContext.getResources().getColor(R.color.white));
		} else {
			holder.vLine.setBackgroundDrawable(holder.lineBg == null ? null : holder.lineBg.newDrawable());
		}
		// Each row map needs content and created_at keys, since toString is called on their values
		// directly.
		String content = map.get("content").toString();
		if (!TextUtils.isEmpty(content)) {
			holder.tvContent.setText(content);
		} else {
			holder.tvContent.setText("");
		}
		holder.tvDate.setText(map.get("created_at").toString());
		return convertView;
	}

	private class SystemMsgHolder {
		private TextView tvDate;
		private TextView tvContent;
		private View vLine;
		private Drawable.ConstantState lineBg;
	}
}
