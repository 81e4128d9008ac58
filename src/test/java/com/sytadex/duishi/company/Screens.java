package com.sytadex.duishi.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytadex.duishi.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper: moves between the app's screens as the system does. */
final class Screens {
    private Screens() {
    }

    /** The text of a TextView, "" while it is not there. */
    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** True once no dialog shows (the loading dialog is dismissed when the backend has answered). */
    static boolean dialogsDone() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the screen that `from` opened last (which must be a `cls`) with the intent it was given. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the result of the finished `child` back to `parent`, which opened it for a result. */
    static void giveResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** In the list popup (pop_select_city) that is showing, picks the row at `position` and confirms. */
    static void pickInPopup(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.pop_select_ciy_lv);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        popup.getContentView().findViewById(R.id.pop_select_city_tv_ok).performClick();
    }
}
