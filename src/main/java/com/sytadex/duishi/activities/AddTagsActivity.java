/*
 * Shows a small dialog-styled screen where the user types one tag. The hint depends on the stored
 * user type. A text watcher caps the input at 18 UTF-8 bytes. OK returns the trimmed text as extra
 * "tag" with result code 2001 and closes the screen, while Cancel closes it without setting a
 * result here.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZActivity;

import java.io.UnsupportedEncodingException;

/*
 * 添加标签的 dialog 样式 activity
*/
public class AddTagsActivity extends LZActivity {

	/** 返回 int 值为2001的resultCode */
	public final static int TAG_RESULT_CODE = 2001;

	private RelativeLayout dialogLayout;
	private EditText tagInput;
	private TextView okButton;
	private TextView cancelButton;

	private Animation alphaAnimation;
	private int userType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_tags;
	}

	@Override
	protected void initViews() {
		dialogLayout = (RelativeLayout) findViewById(R.id.add_tags_dialog_rl);
		tagInput = (EditText) findViewById(R.id.add_tag_et);
		okButton = (TextView) findViewById(R.id.add_tags_ok);
		cancelButton = (TextView) findViewById(R.id.add_tags_cancel);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void initListeners() {
		tagInput.setFilters(inputFilters);

		// 获取用户类型，1 为企业用户
		userType = AccountPrefs.getUserType(AddTagsActivity.this);
		// Only user type 1 gets the company hint; every other value, including an unexpected one,
		// falls back to the personal hint.
		if (userType == 1) {
			tagInput.setHint(getResources().getString(R.string.tags_warn_company));
		} else {
			tagInput.setHint(getResources().getString(R.string.tags_warn_person));
		}

		alphaAnimation = AnimationUtils.loadAnimation(AddTagsActivity.this, R.anim.interview_alpha);
		// 按钮布局的背景动画
		dialogLayout.startAnimation(alphaAnimation);
		// Drawable alpha runs from 0 to 255, so 20 leaves the layout background nearly
		// transparent.
		dialogLayout.getBackground().setAlpha(20);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replays the fade each time the screen returns to the foreground; it relies on
		// alphaAnimation having been loaded in initListeners.
		dialogLayout.startAnimation(alphaAnimation);
	}

	@Override
	protected void initLogic() {

		// A listener that does nothing still makes the layout consume taps, so tapping the blank
		// area has no effect instead of passing through.
		dialogLayout.setOnClickListener(new BlankClickListener());
		okButton.setOnClickListener(new SaveTagListener());
		cancelButton.setOnClickListener(new CancelListener());

		tagInput.addTextChangedListener(new TagLengthWatcher());

	}

	/* 点击布局空白处dialog无响应 */
	private class BlankClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/* 输入文本字数限制 */
	private class TagLengthWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			try {
				final int maxTagLength = 18;
				// The limit counts bytes, not characters: an ASCII letter is 1 byte and a common
				// Chinese character is 3. Six Chinese characters make 18 bytes and fit, but a
				// seventh makes 21, so the last character is removed. Deleting from the Editable
				// fires the watcher again, so trimming repeats one character at a time until the
				// text fits.
				if (s.toString().getBytes("UTF-8").length > maxTagLength) {
					s.delete(s.length() - 1, s.length());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/* 取消按钮的点击事件 */
	private class CancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/* 保存标签 */
	private class SaveTagListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			String tagName = tagInput.getText().toString().trim();
			// Empty or whitespace-only input does nothing, and the dialog stays open.
			if (!TextUtils.isEmpty(tagName)) {
				Intent intent = new Intent();
				intent.putExtra("tag", tagName);
				AddTagsActivity.this.setResult(TAG_RESULT_CODE, intent);
				finish();
			}

		}
	}

}
