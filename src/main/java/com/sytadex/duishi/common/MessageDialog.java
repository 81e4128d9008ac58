/*
 * Builds a message dialog from settings collected by a chained Builder: a title, up to two
 * buttons, and either a text message or a custom content view. create inflates the layout, fills
 * or hides each button depending on whether its text was given, and fills the content area. Button
 * clicks go through PositiveClickListener and NegativeClickListener, which call the stored
 * DialogInterface listeners with the dialog.
 */
package com.sytadex.duishi.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;

/**
 * 通用消息弹出对话框
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context) {
		super(context);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		private String message;
		private View contentView;
		/**
		 * Package-private so the separate click classes can read them when a button is pressed.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageRes(int resId) {
			// The resource must hold plain text, since the CharSequence from getText is cast to
			// String; styled text would throw ClassCastException.
			this.message = (String) context.getText(resId);
			return this;
		}

		public Builder setTitleRes(int resId) {
			this.title = (String) context.getText(resId);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int resId, DialogInterface.OnClickListener positiveListener) {
			this.positiveText = (String) context.getText(resId);
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder setPositiveButton(String name, DialogInterface.OnClickListener positiveListener) {
			this.positiveText = name;
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder setNegativeButton(int resId, DialogInterface.OnClickListener negativeListener) {
			this.negativeText = (String) context.getText(resId);
			this.negativeListener = negativeListener;
			return this;
		}

		public Builder setNegativeButton(String name, DialogInterface.OnClickListener negativeListener) {
			this.negativeText = name;
			this.negativeListener = negativeListener;
			return this;
		}

		@SuppressLint("InflateParams")
		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Uses the Dialog style, while the one-argument constructor keeps the default theme.
			MessageDialog dialog = new MessageDialog(context, R.style.Dialog);

			View layout = inflater.inflate(R.layout.wifi_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the title and the confirm button
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// A button with no text is hidden. A button with text but no listener is shown but
			// does nothing on click, because nothing here dismisses the dialog; the supplied
			// listener has to do that.
			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.video_card_delete)).setText(positiveText);
				if (positiveListener != null) {
					((TextView) layout.findViewById(R.id.video_card_delete)).setOnClickListener(new PositiveClickListener(this,dialog));
				}
			} else {
				layout.findViewById(R.id.video_card_delete).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((TextView) layout.findViewById(R.id.video_card_cancel)).setText(negativeText);
				if (negativeListener != null) {
					((TextView) layout.findViewById(R.id.video_card_cancel)).setOnClickListener(new NegativeClickListener(this,dialog));
				}
			} else {
				layout.findViewById(R.id.video_card_cancel).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.video_card_content)).setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// The dialog is returned without being shown.
			dialog.setContentView(layout);
			return dialog;
		}

	 
	}

}
