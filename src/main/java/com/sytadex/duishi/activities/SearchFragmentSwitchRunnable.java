/*
 * Switches the visible search fragment: it records target in searchFragment, hides current, then
 * adds target on first use or shows it when already added. Fragments are kept instead of replaced.
 */
package com.sytadex.duishi.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sytadex.duishi.R;

class SearchFragmentSwitchRunnable implements Runnable{
	final SearchActivity owner;
	private final Fragment target;
	private final Fragment current;
	
	SearchFragmentSwitchRunnable(SearchActivity parent, Fragment target, Fragment current) {
		this.owner = parent;
		this.target = target;
		this.current = current;
	}
	
	@Override
	public void run() {
		// When target is already the recorded fragment nothing happens, which avoids hiding and
		// re-showing the same fragment.
		if (owner.searchFragment != target) {
			owner.searchFragment = target;
	                FragmentTransaction transaction = owner.getSupportFragmentManager().beginTransaction();
			if (!target.isAdded()) {
				transaction.hide(current).add(R.id.search_mSubContent, target).commit();
	                }else {
			        transaction.hide(current).show(target).commit();
			}
		}
	}
}
