/*
 * Tests the static helpers of TimeControlUtils: version and brand gating, proxy detection, asset
 * reading, time windows, the launch counter for interstitials, the market link and HBDialog.
 * Several read shared state: Build.BRAND, the SplashModle singleton, SplashActivity.istime, the
 * system proxy properties, preferences and the class's own static counters. The fields capture
 * starting values, and setUp and tearDown put that state back between tests.
 */
package com.app.tpdd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.app.tpdd.R;
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.modle.SplashModle;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimeControlUtilsTest {
    /**
     * Original values captured when the test instance is made, for tearDown to restore.
     */
    private final SplashModle modle = SplashModle.getSplashModle();
    private final String brand = Build.BRAND;
    private final String version = modle.getVersion();
    private final String adurlbb = modle.getAdurlbb();
    private Activity activity;

    @Before
    public void setUp() {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // The counter and flag are static, so each test resets them to start from zero and false.
        TimeControlUtils.launchCount = 0;
        TimeControlUtils.interstitialDue = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Build.BRAND is final, so reflection is needed both to change it and to restore it.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        modle.setVersion(version);
        modle.setInteridnum("10");
        modle.setAdurlbb(adurlbb);
        SplashActivity.istime = false;
        TimeControlUtils.launchCount = 0;
        TimeControlUtils.interstitialDue = false;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void versionControllNeedsAllOrVersionAndBrand() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        assertFalse(TimeControlUtils.VersionControl(activity)); // "131,...": not this version (136)
        // The version matches but the brand does not.
        modle.setVersion("136,xiaomi");
        assertFalse(TimeControlUtils.VersionControl(activity));
        modle.setVersion("136,vivo");
        assertTrue(TimeControlUtils.VersionControl(activity));
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Samsung");
        // "all" accepts any brand, even one named nowhere in the string.
        modle.setVersion("all");
        assertTrue(TimeControlUtils.VersionControl(activity));
    }

    @Test
    public void proxyNeedsHostAndPort() {
        // Neither property set, then the host alone, both give false; only host and port together
        // count as a proxy.
        assertFalse(TimeControlUtils.isSetWifiProxy(activity));
        System.setProperty("http.proxyHost", "proxy.example");
        assertFalse(TimeControlUtils.isSetWifiProxy(activity));
        System.setProperty("http.proxyPort", "8080");
        assertTrue(TimeControlUtils.isSetWifiProxy(activity));
    }

    @Test
    public void missingAssetGivesNullAndAnEmptyOneNothing() {
        // A missing asset gives null rather than an exception.
        assertNull(TimeControlUtils.readAssets(activity, "no_such_asset.json"));
        // An empty stream that, like an asset's, answers a read of no bytes with 0 and not -1. It
        // fails after 100 reads, where the reader would loop for ever.
        assertEquals("", TimeControlUtils.getStringByInputStream(new InputStream() {
            int reads;

            @Override
            public int read() {
                return -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (++reads > 100) throw new IOException("read loops");
                // InputStream's own read answers a zero-length request with 0 and otherwise calls
                // read(), which gives -1, so only a reader asking for no bytes never sees the end.
                return super.read(b, off, len);
            }
        }));
    }

    @Test
    public void timeWindowsIncludeBothEnds() {
        int now = (int) TimeControlUtils.getCurrentTime();
        // Times are in seconds: exactly three days ago passes a three-day check, and 100 seconds
        // later it does not.
        assertTrue(TimeControlUtils.getTimes(now - 3 * 86400, 3));
        assertFalse(TimeControlUtils.getTimes(now - 3 * 86400 + 100, 3));

        Date start = new Date(1000), end = new Date(5000);
        // Both ends of the window count, and 5001 ms is one past the end.
        assertTrue(TimeControlUtils.isEffectiveDate(start, start, end));
        assertTrue(TimeControlUtils.isEffectiveDate(end, start, end));
        assertTrue(TimeControlUtils.isEffectiveDate(new Date(3000), start, end));
        assertFalse(TimeControlUtils.isEffectiveDate(new Date(5001), start, end));

        Calendar c = Calendar.getInstance();
        // Night means minutes since midnight up to 360, so 06:00 gives 360 and counts as night,
        // while 06:01 gives 361 and does not.
        boolean night = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) <= 6 * 60;
        assertEquals(night, TimeControlUtils.getisEffectiveDate(activity));
    }

    @Test
    public void interstitialEveryNLaunchesOnlyInFullModeAndUntilAdsAreCancelled() {
        // With an interstitial due every third counted launch, the third call returns true and the
        // stored count reaches 3.
        modle.setInteridnum("3");
        assertFalse(TimeControlUtils.countLaunchForInterstitial(activity)); // not full mode: nothing counted
        assertEquals(0, TimeControlUtils.launchCount);

        SplashActivity.istime = true;
        assertFalse(TimeControlUtils.countLaunchForInterstitial(activity));
        assertFalse(TimeControlUtils.countLaunchForInterstitial(activity));
        assertTrue(TimeControlUtils.countLaunchForInterstitial(activity));
        assertEquals(3, SharedPreUtils.getInt(Constants.LAUNCH));
        SplashActivity.istime = false;
        assertTrue(TimeControlUtils.countLaunchForInterstitial(activity)); // unchanged while istime is false
        SplashActivity.istime = true;
        assertFalse(TimeControlUtils.countLaunchForInterstitial(activity)); // counter restarted
        // The fourth counted launch restarts the stored count at 1.
        assertEquals(1, SharedPreUtils.getInt(Constants.LAUNCH));

        // Once cancelad is set, calls return false and the static count stays at 1; giveFavor
        // below is what sets this preference.
        SharedPreUtils.putBoolean("cancelad", true);
        assertFalse(TimeControlUtils.countLaunchForInterstitial(activity));
        assertFalse(TimeControlUtils.countLaunchForInterstitial(activity));
        assertEquals(1, TimeControlUtils.launchCount);
    }

    @Test
    public void giveFavorOpensTheMarketOrToasts() {
        // With activity checking on, Robolectric throws when no activity handles the market
        // intent, so giveFavor shows the failure toast and leaves cancelad false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TimeControlUtils.giveFavor(activity);
        assertEquals("无法打开应用市场", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreUtils.getBoolean("cancelad"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        TimeControlUtils.giveFavor(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Without checking the intent goes out as a market link with this package's id, and
        // cancelad becomes true.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(SharedPreUtils.getBoolean("cancelad"));
    }

    @Test
    public void hbDialogOfAnotherTypeOpensTheSecondAdPage() {
        modle.setAdurlbb("http://bb.example/page");
        // With type 2, tapping the dialog's image must open the web screen with adurlbb, set just
        // above, in its web extra.
        TimeControlUtils.HBDialog(activity, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.start_img).performClick();
        // Idling the main looper lets whatever the tap posts run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyADWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://bb.example/page", web.getStringExtra("web"));
    }
}
