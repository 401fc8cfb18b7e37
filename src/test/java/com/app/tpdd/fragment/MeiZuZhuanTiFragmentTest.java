/*
 * Checks the theme list fragment in its two modes, chosen by the static SplashActivity.istime
 * flag. With the flag off it shows a bundled list of four entries and makes no request; with it on
 * it fetches blocks from the test server starting at 90. A tapped row must open the detail screen
 * for its own id, and unusable bodies or an unknown path must leave the list empty. tearDown puts
 * the flag back because it is static.
 */
package com.app.tpdd.fragment;

import static com.app.tpdd.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.activity.MeiZuZhuanTiActivityADTest;
import com.app.tpdd.activity.MeizuZhuanTiDetailActivity;
import com.app.tpdd.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeiZuZhuanTiFragmentTest {

    @After
    public void tearDown() {
        SplashActivity.istime = false;
    }

    @Test
    public void bundledListOrServerListInFullModeAndTapOpensTheTheme() throws Exception {
        TestServer server = new TestServer();
        // The /zt answer comes from the ad screen test's helper; the full-mode list below ends up
        // with three entries from it.
        server.put("/zt", MeiZuZhuanTiActivityADTest.blocks(server, 7, 8, 9));
        MeiZuZhuanTiFragment bundled = new MeiZuZhuanTiFragment();
        bundled.listUrlPrefix = server.url() + "/zt?start=";
        HomeTabFragmentTest.host(bundled);
        assertEquals(4, bundled.mList.size());
        assertTrue(server.requests.isEmpty());

        SplashActivity.istime = true;
        MeiZuZhuanTiFragment full = new MeiZuZhuanTiFragment();
        full.listUrlPrefix = server.url() + "/zt?start=";
        AppCompatActivity a = HomeTabFragmentTest.host(full);
        waitFor(() -> full.mList.size() == 3);
        // The fragment's first request appends its start value 90 to the prefix.
        assertEquals("/zt?start=90", server.requests.get(0));
        // The blocks are shuffled: the tapped row's name tells which id it must open.
        View row = MeiZuZhuanTiActivityADTest.layout(a).findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        Intent theme = shadowOf(a).getNextStartedActivity();
        assertEquals(MeizuZhuanTiDetailActivity.class.getName(), theme.getComponent().getClassName());
        // Each row's text is "b" followed by the id it carries, so the started intent's id extra
        // must match the text of the tapped row.
        assertEquals(((TextView) row.findViewById(R.id.text)).getText().toString(), "b" + theme.getStringExtra("id"));
        server.stop();
    }

    @Test
    public void unusableAnswersChangeNothingAndAFailedPageIsAskedAgain() throws Exception {
        SplashActivity.istime = true;
        TestServer server = new TestServer();
        // The third body is null: that fragment asks /missing, which the server has no answer for,
        // while /zt holds the text "null".
        String[] bodies = {"<html>error</html>", "{}", null};
        for (int i = 0; i < bodies.length; i++) {
            server.put("/zt", String.valueOf(bodies[i]));
            MeiZuZhuanTiFragment f = new MeiZuZhuanTiFragment();
            f.listUrlPrefix = server.url() + (bodies[i] == null ? "/missing" : "/zt") + "?start=";
            HomeTabFragmentTest.host(f);
            // One server serves all three rounds, so its answered count grows by one each time.
            server.waitAnswered(i + 1);
            assertTrue(f.mList.isEmpty());
            // An unusable body leaves page at 90, while the request to the unknown path leaves it
            // at 60.
            assertEquals(bodies[i] == null ? 60 : 90, f.page);
        }
        server.stop();
    }
}
