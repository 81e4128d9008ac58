/*
 * Switches the home screen's sub-content from previous to target, and does nothing if target is
 * already currentFragment. It records target as current, then hides previous. In the same
 * transaction it adds target to mSubContent the first time, or shows it again if it was added
 * before. Hiding keeps the fragments and their state instead of replacing them.
 */
package com.sytadex.duishi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sytadex.duishi.R;

class HomeSwitchRunnable implements Runnable {
    final HomeFragment owner;
    private final Fragment previous;
    private final Fragment target;

    HomeSwitchRunnable(HomeFragment owner, Fragment target, Fragment previous) {
        this.owner = owner;
        this.target = target;
        this.previous = previous;
    }

    @Override
    public void run() {
        if (owner.currentFragment != this.target) {
            owner.currentFragment = this.target;

            FragmentManager fm = owner.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!target.isAdded()) {
                ft.hide(previous);
                ft.add(R.id.mSubContent, target);
            } else {
                ft.hide(previous);
                ft.show(target);
            }

            ft.commit();
        }
    }
}
