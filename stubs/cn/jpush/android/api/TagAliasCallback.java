package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush SDK's alias/tags callback (cn.jpush.android.api, a push service that cannot be had here). */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
