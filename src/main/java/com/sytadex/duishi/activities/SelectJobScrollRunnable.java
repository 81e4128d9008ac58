/*
 * Scrolls SelectJobActivity's scroll view to x = pageWidth, y = 0, so the visible area starts one
 * page width from the left.
 */
package com.sytadex.duishi.activities;

class SelectJobScrollRunnable implements Runnable {

    final SelectJobActivity activity;

    SelectJobScrollRunnable(SelectJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(activity.pageWidth, 0);
    }

}
