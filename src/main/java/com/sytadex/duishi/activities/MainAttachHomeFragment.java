/*
 * A Runnable that adds the home fragment into the main content container, committing with state
 * loss allowed so a late run doesn't throw.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.R;

class MainAttachHomeFragment implements Runnable {
    final MainActivity activity;
    
    MainAttachHomeFragment(MainActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void run() {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.mContent, activity.homeFragment).commitAllowingStateLoss();
    }

}
