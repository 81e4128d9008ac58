/*
 * Base for dialogs that build themselves during construction: every constructor calls initViews,
 * initData and initListeners in that order right after the Dialog constructor, so subclass field
 * initializers have not yet run inside these hooks.
 */
package com.sytadex.duishi.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		initViews();
		initData();
		initListeners();
	}

	public BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews();
		initData();
		initListeners();
	}

	public BaseDialog(Context context) {
		super(context);
		initViews();
		initData();
		initListeners();
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

}
