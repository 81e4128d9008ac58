package com.sytadex.lib;

import android.app.Activity;

class DelayedFinishThread extends Thread {
    /** Index 0 when the thread is made, so the target launched after it is never the one finished. */
    private final Activity first;

    DelayedFinishThread(LZApp lzApp) {
        this.first = lzApp.activities.get(0);
    }

    public void run() {
        try {
            // The 100 ms wait lets index 0 launch the target before it is finished.
            sleep(100);
            first.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
