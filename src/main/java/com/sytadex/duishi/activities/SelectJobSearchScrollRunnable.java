/*
 * Moves SelectJobSearchActivity's scroll view horizontally to x = pageWidth, y = 0, one page width
 * from the left edge.
 */
package com.sytadex.duishi.activities;

class SelectJobSearchScrollRunnable implements Runnable {

    final SelectJobSearchActivity activity;

    SelectJobSearchScrollRunnable(SelectJobSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(activity.pageWidth, 0);
    }

}
