package com.sytadex.lib;

import android.app.Activity;

class DelayedFinishThread extends Thread {
    final LZApp app;

    DelayedFinishThread(LZApp lzApp) {
        this.app = lzApp;
    }

    public void run() {
        try {
            // The 100 ms wait lets index 0 launch the target before it is finished.
            sleep(100);
            ((Activity) app.activities.get(0)).finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
