/*
 * Robolectric tests of SearchTagDetaiActivity, whose request URL u is pointed at a TestServer
 * before setup(). Only the first word of the tag extra reaches the title and the query. One test
 * checks that a pull made while a page is still loading sends nothing, then plays a tapped item in
 * MNVideoPlayActivity. The other checks that each unusable or failed answer opens MyADWebActivity
 * with a web search for the tag and leaves the two loaded items in place.
 */
package com.app.tpdd.videowallper.activity;

import static com.app.tpdd.videowallper.activity.VideoWpFenleiDetailActivityNativeTest.PAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.activity.MNVideoPlayActivity;
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.utils.SharedPreUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTagDetaiActivityTest {
    TestServer server;
    SearchTagDetaiActivity a;

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        server = new TestServer().put("/search", PAGE);
        // The tag holds three space-separated words; the title and the first request below show
        // that only "猫" is used.
        ActivityController<SearchTagDetaiActivity> c = Robolectric.buildActivity(SearchTagDetaiActivity.class, new Intent().putExtra("tag", "猫 cat 2"));
        c.get().u = server.url() + "/search?key=";
        a = c.setup().get();
        TestServer.waitFor(() -> a.mdata.size() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chineseTagPagesAppendAndTapPlays() throws Exception {
        assertEquals("#猫#", ((TextView) a.findViewById(R.id.tool_bar_title)).getText().toString());
        // The recorded path is percent-encoded, so it is decoded before being compared with the
        // Chinese key.
        assertTrue(URLDecoder.decode(server.requests.get(0), "UTF-8").startsWith("/search?key=猫&page=1&"));
        // A second pull while page 2 loads asks for nothing.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        server.waitAnswered(2);
        // One request came from setup and one from the first pull; the second pull added none.
        assertEquals(2, server.requests.size());
        assertEquals(4, a.mdata.size());
        assertTrue(server.requests.get(1).contains("&page=2&"));

        ((RecyclerView) a.findViewById(R.id.list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MNVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        MNVideoPlayActivity player = Robolectric.buildActivity(MNVideoPlayActivity.class, intent).setup().get();
        assertEquals("http://v.example/2.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("片2", ((TextView) player.findViewById(R.id.tool_bar_title)).getText().toString());
    }

    @Test
    public void unusableOrFailedAnswersOpenTheWebSearch() throws Exception {
        // null marks the round in which u is switched to a path the server has no answer for, so
        // that request fails instead of returning a body.
        String[] bodies = {"", "<html>error</html>", "{}", "{\"data\":{}}", "{\"data\":{\"list\":[]}}", null};
        for (String body : bodies) {
            if (body == null) {
                a.u = server.url() + "/missing?key=";
            } else {
                server.put("/search", body);
            }
            a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            // A one-element array lets the lambda store the intent it finds, because a lambda can
            // only capture effectively final locals.
            final Intent[] web = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so each round waits for a
            // newly started activity.
            TestServer.waitFor(() -> (web[0] = shadowOf(a).getNextStartedActivity()) != null);
            assertEquals(MyADWebActivity.class.getName(), web[0].getComponent().getClassName());
            // The web search uses the same first word of the tag as the list request.
            assertEquals("https://weixin.sogou.com/weixinwap?query=猫&fr=sgsearch&type=2", web[0].getStringExtra("web"));
            assertEquals(2, a.mdata.size());
        }
        // Pages 2 to 6 came back unusable; the failed page 7 is asked for again.
        assertEquals(6, a.pager);
    }
}
