/*
 * Runnable that adds the activity's jobSearchFragment to the search_mSubContent container and
 * commits the transaction.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.R;

class SearchFragmentAttachRunnable implements Runnable {
	final SearchActivity owner;
	
	SearchFragmentAttachRunnable(SearchActivity parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.getSupportFragmentManager().beginTransaction().add(R.id.search_mSubContent, owner.jobSearchFragment).commit();
	}
}
