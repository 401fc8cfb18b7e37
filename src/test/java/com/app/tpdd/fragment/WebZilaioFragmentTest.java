/*
 * Checks the fragment that turns a JSON list from the test server into pager tabs, one per entry,
 * with each page a WebView loading the entry's videoUrl. The back button finishes the host. A body
 * that is not JSON must leave the pager without an adapter.
 */
package com.app.tpdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebZilaioFragmentTest {

    @Test
    public void oneWebPageTabPerListEntry() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Two entries give two tabs, titled T1 and T2, whose pages load the two videoUrls.
        TestServer server = new TestServer().put("/tabs", "{\"result\":{\"aa\":["
                + "{\"title\":\"T1\",\"videoUrl\":\"https://one.example/\"},{\"title\":\"T2\",\"videoUrl\":\"https://two.example/\"}]}}");
        // The main screen's third tab is this screen under another name.
        final WebZilaioFragment f = new ArticalFragment_WZ();
        f.url = server.url() + "/tabs";
        FragmentActivity a = ZilaioFragmentTest.add(f);
        ViewPager pager = (ViewPager) f.getView().findViewById(R.id.vp_ziLiao);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the wait
        // ends once the page at position 1 exists, which means both pages were made.
        TestServer.waitFor(() -> pager.getAdapter() != null
                && f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":1") != null);
        server.stop();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("T2", pager.getAdapter().getPageTitle(1));
        for (int i = 0; i < 2; i++) {
            Fragment page = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ziLiao + ":" + i);
            // Page 0 must have loaded the first entry's url and page 1 the second's.
            assertEquals(i == 0 ? "https://one.example/" : "https://two.example/", shadowOf((WebView) page.getView()).getLastLoadedUrl());
        }

        f.getView().findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void answerThatIsNotJsonMakesNoTabs() throws Exception {
        TestServer server = new TestServer().put("/tabs", "<html>error</html>");
        WebZilaioFragment f = new WebZilaioFragment();
        f.url = server.url() + "/tabs";
        ZilaioFragmentTest.add(f);
        server.waitAnswered(1);
        // No adapter at all, rather than an empty one.
        assertNull(((ViewPager) f.getView().findViewById(R.id.vp_ziLiao)).getAdapter());
        server.stop();
    }
}
