/*
 * Callback handed to JPush when the alias and tags are set after login; the result code, alias and
 * tags it reports are ignored.
 */
package com.sytadex.duishi.activities;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasNoopCallback implements TagAliasCallback {
    final LoginResultHandler owner;

    TagAliasNoopCallback(LoginResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
    }
}
