/*
 * A Runnable that adds the message fragment into the main content container, committing with state
 * loss allowed so a late run doesn't throw.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.R;

class MainAttachMessageFragment implements Runnable {
    final MainActivity activity;
    
    MainAttachMessageFragment(MainActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void run() {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.mContent, activity.messageFragment).commitAllowingStateLoss();
    }

}
