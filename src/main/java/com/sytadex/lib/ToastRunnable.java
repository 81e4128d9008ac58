/*
 * Shows the given message as a long application-context toast when run; LZApp.restartTo posts one
 * to show its hint.
 */
package com.sytadex.lib;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String message;
    final LZApp app;

    ToastRunnable(LZApp lzApp, String message) {
        this.app = lzApp;
        this.message = message;
    }

    public void run() {
        Toast.makeText(app.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
