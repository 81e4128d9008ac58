/*
 * JPush callback for setting tags and an alias; gotResult takes no action on the returned code,
 * alias or tags.
 */
package com.sytadex.duishi.activities;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasResultListener implements TagAliasCallback {
	final RegisterStepTwoListener owner;

	TagAliasResultListener(RegisterStepTwoListener parent) {
		owner = parent;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
	}

}
