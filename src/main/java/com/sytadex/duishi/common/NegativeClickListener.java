/*
 * Forwards a cancel click to the builder's negative listener, passing the dialog and
 * BUTTON_NEGATIVE. The listener is read from the builder when the click happens.
 */
package com.sytadex.duishi.common;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
	final MessageDialog.Builder builder;
	private final MessageDialog dialog;

	NegativeClickListener(MessageDialog.Builder builder,MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
	}
}
