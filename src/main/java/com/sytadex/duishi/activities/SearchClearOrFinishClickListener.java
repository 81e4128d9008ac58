/*
 * Search button with two roles: if the box has text it clears the text, and if the box is empty or
 * holds the literal "null" it finishes SearchActivity.
 */
package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;

class SearchClearOrFinishClickListener implements View.OnClickListener {
	final SearchActivity owner;
	
	SearchClearOrFinishClickListener(SearchActivity parent) {
		owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		String typeStr = owner.searchEdit.getText().toString();
		if (TextUtils.isEmpty(typeStr) || typeStr.equals("null")) {
			owner.finish();
		} else {
			owner.searchEdit.getText().clear();
		}
	}
}
