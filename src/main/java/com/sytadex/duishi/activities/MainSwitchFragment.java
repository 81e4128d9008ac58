/*
 * A Runnable that makes a given fragment the current one in the main content area. It hides the
 * previous fragment, then adds the target the first time and only shows it after that, so each
 * fragment keeps its state.
 */
package com.sytadex.duishi.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sytadex.duishi.R;

class MainSwitchFragment implements Runnable {
    final MainActivity activity;
    private final Fragment previousFragment;
    private final Fragment targetFragment;
    
    MainSwitchFragment(MainActivity activity, Fragment targetFragment, Fragment previousFragment) {
        this.activity=activity;
        this.targetFragment=targetFragment;
        this.previousFragment=previousFragment;
    }   
    
    @Override
    public void run() {
        // Switching to the fragment that is already current does nothing, so repeated taps build
        // no transactions.
        if(activity.currentFragment!=targetFragment){
            activity.currentFragment=targetFragment;
            // Opening the message fragment clears the unread dot and asks that fragment to reload
            // its counts.
            if(activity.currentFragment==activity.messageFragment){
                activity.messagePoint.setVisibility(View.GONE);
                activity.messageFragment.refreshMessageCounts();
            }
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // A fragment is added only once, because adding an already-added fragment throws.
            // Later switches just show it.
            if(!targetFragment.isAdded()){
                transaction.hide(previousFragment).add(R.id.mContent, targetFragment).commitAllowingStateLoss();
            }else {
                transaction.hide(previousFragment).show(targetFragment).commitAllowingStateLoss();
            }
        }
    }

}
