/*
 * Adds the home fragment's recommendFragment into mSubContent in one immediately committed
 * transaction, reached through the owning location listener.
 */
package com.sytadex.duishi.fragment;

import com.sytadex.duishi.R;

class HomeAddRunnable implements Runnable {
    final HomeFragment.CityLocationListener owner;

    HomeAddRunnable(HomeFragment.CityLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.homeFragment.getFragmentManager().beginTransaction().add(R.id.mSubContent, owner.homeFragment.recommendFragment).commit();
    }
}
