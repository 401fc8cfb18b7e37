/*
 * Hosts the home tab fragment in a bare activity and checks its pager and its tab strip. The
 * pager's adapter must hold four pages of the listed fragment classes, in order, and the strip
 * must have one tab per page. The first two pages must already be built in the fragment's child
 * manager. The static host helper is package-visible, so other fragment tests in the package can
 * use it.
 */
package com.app.tpdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.app.tpdd.R;
import com.app.tpdd.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    /** Adds f to a fresh activity's content. */
    static AppCompatActivity host(Fragment f) {
        // Preferences are readied before the activity is built or any fragment is added.
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously; idling the main looper then runs any posted
        // work, such as the pager creating its first pages.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void tabStripOverThePictureFragments() {
        // A proxy keeps the first pages from requesting their real hosts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        HomeTabFragment1 home = new HomeTabFragment1();
        host(home);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_ziLiao);
        // The expected classes of the pager's pages, in order.
        Class<?>[] pages = {MeiNvPicFragment1.class, MeiZuZhuanTiFragment.class, ZilaioFragment.class, MyThreeFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            // Only the class of each item from getItem is compared.
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        ViewGroup strip = (ViewGroup) home.getView().findViewById(R.id.tabs_ziLiao);
        // The strip's first child holds one view per tab.
        assertEquals(pages.length, ((ViewGroup) strip.getChildAt(0)).getChildCount());
        // The first two pages are built as children of the home fragment.
        assertTrue(home.getChildFragmentManager().getFragments().get(0) instanceof MeiNvPicFragment1);
        assertTrue(home.getChildFragmentManager().getFragments().get(1) instanceof MeiZuZhuanTiFragment);
    }
}
