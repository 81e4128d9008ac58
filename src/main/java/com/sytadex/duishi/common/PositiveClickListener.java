/*
 * Forwards a confirm click to the builder's positive listener, passing the dialog and
 * BUTTON_POSITIVE. The listener is read from the builder when the click happens.
 */
package com.sytadex.duishi.common;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {
	final  MessageDialog.Builder builder;
	private final MessageDialog dialog;

	PositiveClickListener(MessageDialog.Builder builder,MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
	}
}
