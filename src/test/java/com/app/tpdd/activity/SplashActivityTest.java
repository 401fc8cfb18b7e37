/*
 * Starts the app as the launcher does and follows it to the main screen. The launcher intent must
 * resolve to the splash page, and the splash page must start the main activity and finish. The
 * main activity must then show four tabs with the expected labels, and the first tab must hold the
 * home fragment. A local proxy setting is made for the run and cleared afterward.
 */
package com.app.tpdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.tpdd.MainActivity;
import com.app.tpdd.R;
import com.app.tpdd.fragment.HomeTabFragment;
import com.app.tpdd.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void clearProxy() {
        // Cleared so that other tests in the same JVM reach hosts without the proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void launcherOpensMainScreenWithFourTabs() {
        // With a proxy set the picture pages refuse at once, so no real host is asked.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        // The launcher itself must ready the preferences that the main screen reads.
        ReflectionHelpers.setStaticField(SharedPreUtils.class, "sp", null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolved through the package manager, so this checks which activity the manifest marks
        // as the launcher.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The next activity is read straight after setup, so the splash page must start it without
        // any delay to wait through.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's TabHost keeps the tabs in its shadow.
        ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
        // Tags pair with labels by index.
        String[] tags = {"a", "b", "", "c"}, labels = {"美女", "视频", "语录", "设置"};
        for (int i = 0; i < tags.length; i++) {
            // Each tab's indicator view holds its label in tv_tabs_home.
            View tab = shadowOf(tabs.getSpecByTag(tags[i])).getIndicatorAsView();
            assertEquals(labels[i], ((TextView) tab.findViewById(R.id.tv_tabs_home)).getText().toString());
        }
        // The tab tagged "a" carries the home fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("a") instanceof HomeTabFragment);
    }
}
