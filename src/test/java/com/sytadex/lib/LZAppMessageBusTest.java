/*
 * Checks LZApp's callback registry. Handlers are keyed by a sender number and a message code, and
 * sendHashedMessage delivers through the main looper, so nothing arrives until the looper is
 * idled. A message reaches only the handler that matches both its sender and its code.
 */
package com.sytadex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message bus that every job rests on: a reply reaches the handler of its sender and code. */
@RunWith(RobolectricTestRunner.class)
public class LZAppMessageBusTest {

    @Test
    public void messageReachesOnlyTheHandlerOfItsSenderAndCode() {
        LZApp app = (LZApp) RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<String>();
        // Sender 1001 has handlers for codes 140 and 141, and sender 2002 only for 140.
        app.registerCallback(1001, 140, m -> got.add("sender1:" + m.obj));
        app.registerCallback(1001, 141, m -> got.add("sender1-fail:" + m.obj));
        app.registerCallback(2002, 140, m -> got.add("sender2:" + m.obj));

        Message msg = Message.obtain();
        msg.what = 140;
        msg.obj = "ok";
        app.sendHashedMessage(1001, msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sender1:ok"), got);

        // Dropping 1001's handlers must leave 2002's in place, so "late" is lost and "two"
        // arrives.
        app.unregisterCallbacks(1001);
        Message again = Message.obtain();
        again.what = 140;
        again.obj = "late";
        app.sendHashedMessage(1001, again);
        Message other = Message.obtain();
        other.what = 140;
        other.obj = "two";
        app.sendHashedMessage(2002, other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sender1:ok", "sender2:two"), got);
        // The Robolectric application is the same object DuiShiApp.getInstance() returns.
        assertSame(app, com.sytadex.duishi.DuiShiApp.getInstance());
    }
}
