package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UMeng share SDK's entry (com.umeng.socialize, a service that cannot be had
 * here). The real one takes the platform apps' answers from onActivityResult; here no platform app
 * is started (ShareAction answers by itself), so there is nothing to take.
 */
public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
