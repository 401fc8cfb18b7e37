/*
 * Drives MainActivity through Robolectric. It covers the daily launch count and its toasts, ad
 * removal after more than three days, the two-press back exit, and the interstitial-then-dialog
 * path in full-ad mode. Every open restores tab c, so the other tabs' pages are never built.
 * tearDown puts back the static splash flags, the splash model's open URL and the launch counter,
 * because these outlive a single test.
 */
package com.app.tpdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // These statics persist across tests in one JVM, so the full-mode test would otherwise
        // carry its settings into the next.
        SplashActivity.istime = false;
        SplashActivity.isNOSPSHAD = false;
        SplashModle.getSplashModle().setOpenadurl("0");
        TimeControlUtils.launchCount = 0;
    }

    /** Opens the main screen on the saved settings tab, so the other tabs' pages are not built. */
    private MainActivity open() {
        Bundle saved = new Bundle();
        saved.putString("tab", "c");
        // setup(saved) passes the bundle as the restored state, so the tab host comes back on "c".
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void back(MainActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void firstOpenCountsTheDayAndTwoBacksExit() {
        MainActivity a = open();
        assertEquals("c", ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // A fresh store has no last-open time, so the first open counts day 1 and toasts it.
        assertEquals("应用打开：1天", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharedPreUtils.getInt(Constants.LAUNCHAPPLICATION));
        assertFalse(SharedPreUtils.getBoolean("cancelad"));

        // Stored as true before exiting. The final check reads it with a default of true, so only
        // a false written during the exit passes.
        SharedPreUtils.putBoolean("hbdialg", true);
        back(a);
        // The first back only shows the exit hint; the second back finishes the activity.
        assertEquals(a.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
        assertFalse(SharedPreUtils.getBoolean("hbdialg", true));
    }

    @Test
    public void dayIsCountedOnceAndTheFourthRemovesAds() {
        // A stored time just before today's midnight counts as a previous day, so this open raises
        // the count from 3 to 4.
        long midnight = MainActivity.getTimesmorning();
        SharedPreUtils.putInt(Constants.LAUNCHAPPLICATION, 3);
        SharedPreUtils.putLong("currentTimeKey", midnight - 60);
        open();
        assertEquals(4, SharedPreUtils.getInt(Constants.LAUNCHAPPLICATION));
        assertTrue(ShadowToast.showedToast("应用打开：4天"));
        // Going past three days shows the day toast first and then the ad-removal toast, which
        // ends up as the latest one.
        assertEquals("恭喜您！应用已使用超过3天,广告自动去除！", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedPreUtils.getBoolean("cancelad"));
        long stored = SharedPreUtils.getLong("currentTimeKey");
        // The stored open time moves to now, which is on or after today's midnight.
        assertTrue(stored >= midnight);

        // A later open the same day counts nothing.
        ShadowToast.reset();
        open();
        assertEquals(4, SharedPreUtils.getInt(Constants.LAUNCHAPPLICATION));
        // The same-day open leaves the stored time untouched.
        assertEquals(stored, SharedPreUtils.getLong("currentTimeKey"));
        assertNull(ShadowToast.getLatestToast());

        // A stored time after tomorrow's midnight is overwritten with now, and counts nothing.
        SharedPreUtils.putLong("currentTimeKey", midnight + 3 * 86400);
        open();
        assertEquals(4, SharedPreUtils.getInt(Constants.LAUNCHAPPLICATION));
        // Being below tomorrow's midnight shows that the far-future value was replaced with the
        // current time.
        assertTrue(SharedPreUtils.getLong("currentTimeKey") < midnight + 86400);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fullModeRunsTheInterstitialChainThenTheDialogOpensTheAdPage() {
        // Both splash flags on plus an open URL other than "0" put the activity into full-ad mode.
        SplashActivity.istime = true;
        SplashActivity.isNOSPSHAD = true;
        SplashModle.getSplashModle().setOpenadurl("open");
        MainActivity first = open();
        // The first open clears isNOSPSHAD, so the second open takes the dialog path instead of
        // the interstitial chain.
        assertFalse(SplashActivity.isNOSPSHAD);
        // The first interstitial answered no ad, so the second one was asked.
        assertNotNull(ReflectionHelpers.getField(first, "iad2"));
        // The first open shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity a = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the dialog's start image opens MyADWebActivity, with the splash model's ad URL
        // as the "web" extra.
        dialog.findViewById(R.id.start_img).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MyADWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SplashModle.getSplashModle().getAdurl(), web.getStringExtra("web"));
    }
}
