/*
 * Drives the main activity's side drawer under Robolectric by clicking its rows by adapter
 * position and checking what each row saves in preferences, repaints or starts. Each test first
 * builds the activity with start(). Every helper that clicks then runs the main looper, so posted
 * work settles before the asserts. Sheets a row opens are driven through the newest dialog by
 * matching button text, and started activities are read back from the shadow's queue. The More
 * apps tests post to a local developer-id HTTP server and poll, because its reply arrives off the
 * main thread.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import app.devid.DevIdServer;
import app.helper.AppUtils;
import app.res.ViewIds;
import app.ui.dialog.ThemeDialogFragment;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainSideMenuTest {

    /**
     * Blocks until the helper's worker threads are done, before the next test starts.
     */
    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }
    /**
     * Set by start() and read by every helper, so start() must run before any of them.
     */
    MainActivity a;

    MainActivity start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Robolectric leaves posted tasks queued on the main looper, so clicks and dialog shows only
     * take effect after this runs them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the row from the adapter because the list is never laid out. Position 0 is the
     * drawer's header, so row 1 is Select theme, row 8 is More apps and row 10 is the advertised
     * app.
     */
    void row(int i) {
        ListView left = a.findViewById(R.id.lvLeft);
        left.performItemClick(left.getAdapter().getView(i, null, left), i, i);
        idle();
    }

    /**
     * A freshly built row view reflects the adapter's current state, such as switch checks and
     * text colors, without any layout pass.
     */
    View rowView(int id, int i) {
        ListView lv = a.findViewById(id);
        return lv.getAdapter().getView(i, null, lv);
    }

    /**
     * Searches depth-first for a TextView with exactly this text. A label is often a child of the
     * clickable layout, so on a match it climbs to the first ancestor that has a click listener
     * and clicks that view. Returns false when nothing matches.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void sheet(String text) {
        // Fails the test when the newest dialog has no view with this label.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    int background() {
        // The cast assumes the root layout is painted with a ColorDrawable.
        return ((ColorDrawable) a.findViewById(R.id.layoutParent).getBackground()).getColor();
    }

    @Test
    public void selectThemeSavesAndRepaintsAtOnce() {
        start();
        row(1);
        ThemeDialogFragment f = (ThemeDialogFragment) a.getSupportFragmentManager().findFragmentByTag("ThemeDialogFragment");
        f.darkThemeLayout.performClick();
        idle();
        assertEquals(2, AppUtils.getAppTheme(a));
        assertEquals(0xFF121212, AppUtils.getAppColor(a));
        assertEquals(0xFF121212, background());
        assertEquals(0xFFFFFFFF, ((TextView) rowView(R.id.lvLeft, 1).findViewById(ViewIds.tvItem)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) rowView(R.id.lv, 1).findViewById(ViewIds.tvTitle)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) a.findViewById(R.id.tvLibrary)).getCurrentTextColor());
        f.lightThemeLayout.performClick();
        idle();
        assertEquals(1, AppUtils.getAppTheme(a));
        assertEquals(0xFFFFFFFF, background());
    }

    ColorPicker colorSheet() {
        // The picker is looked up in the latest dialog, so each call returns the picker of the
        // sheet it just opened.
        row(2);
        return (ColorPicker) ShadowDialog.getLatestDialog().findViewById(ViewIds.colorPicker);
    }

    @Test
    public void selectColorOkDefaultAndCancel() {
        // Starts in the dark theme, so the stored color begins at 0xFF121212. Cancel must keep
        // that color, and OK must store the picker's color and paint the background, drawer and
        // status bar with it. Default must reset the picker to the dark theme's color.
        AppUtils.savePrefInt(RuntimeEnvironment.getApplication(), "appTheme", 2);
        start();
        ColorPicker picker = colorSheet();
        picker.setColor(0xFF2196F3);
        sheet("Cancel");
        assertEquals(0xFF121212, AppUtils.getAppColor(a));
        picker = colorSheet();
        picker.setColor(0xFF2196F3);
        int picked = picker.getColor();
        sheet("OK");
        assertEquals(picked, AppUtils.getAppColor(a));
        assertEquals(picked, background());
        assertEquals(picked, ((ColorDrawable) a.findViewById(R.id.layoutLeft).getBackground()).getColor());
        assertEquals(picked, a.getWindow().getStatusBarColor());
        picker = colorSheet();
        sheet("Default");
        assertEquals(0xFF121212, picker.getColor());
    }

    @Test
    public void fullScreenAndConfirmExitSwitches() {
        start();
        row(3);
        assertTrue(AppUtils.isFullScreen(a));
        assertTrue((a.getWindow().getAttributes().flags & 1024) != 0);
        assertTrue(((Switch) rowView(R.id.lvLeft, 3).findViewById(R.id.swItem)).isChecked());
        row(3);
        assertFalse(AppUtils.isFullScreen(a));
        assertEquals(0, a.getWindow().getAttributes().flags & 1024);
        row(4);
        assertFalse(AppUtils.isConfirmExit(a));
        assertFalse(((Switch) rowView(R.id.lvLeft, 4).findViewById(R.id.swItem)).isChecked());
    }

    Intent next() {
        // Each call consumes one queued activity start and returns null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rateShareContactAndAdvertisedApp() {
        start();
        row(5);
        assertNull(next());
        sheet("OK");
        assertEquals("market://details?id=" + a.getPackageName(), next().getDataString());
        row(6);
        sheet("OK");
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getPackageName()));
        row(9);
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        row(10);
        assertEquals("market://details?id=com.example.videorecorder", next().getDataString());
    }

    @Test
    public void moreAppsAsksTheDeveloperIdServer() throws Exception {
        DevIdServer.start();
        start();
        row(8);
        sheet("OK");
        Intent page = null;
        // Waits up to 100 times 50 ms, about five seconds, idling each time so the posted reply
        // can start the search page.
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            idle();
            page = next();
        }
        assertEquals("market://search?q=pub:Pelvitec", page.getDataString());
    }

    /**
     * Taps More apps, confirms, and polls for about five seconds until a toast appears, then
     * returns the text of the toast's custom view.
     */
    String toastAfterMoreApps() throws Exception {
        row(8);
        sheet("OK");
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.tv)).getText().toString();
    }

    @Test
    public void moreAppsErrors() throws Exception {
        DevIdServer.start();
        start();
        String pkg = a.getPackageName();
        String devId = DevIdServer.DEVELOPERS.remove(pkg);
        // DEVELOPERS is static and shared by the tests, so the entry is restored even when the
        // assert fails.
        try {
            assertEquals(a.getString(app.res2.StringRes.errorGeneral), toastAfterMoreApps());
        } finally {
            DevIdServer.DEVELOPERS.put(pkg, devId);
        }
        // Clears the old toast so the next poll waits for a new one instead of returning at once.
        ShadowToast.reset();
        DevIdServer.stop();
        assertEquals(a.getString(app.res2.StringRes.errorConnect), toastAfterMoreApps());
        ShadowToast.reset();
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(a.getString(app.res2.StringRes.errorInternet), toastAfterMoreApps());
        assertNull(next());
    }
}
