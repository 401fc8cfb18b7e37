/*
 * Robolectric tests of AuthorDetaiActivity against a local TestServer that answers every /author
 * request with the same two items. setUp points authorUrl at the server before setup() runs the
 * activity, so the first page comes from the server, and then waits until both items sit in mdata.
 * The first test pages forward by pull and by scrolling and plays a tapped item. The second feeds
 * unusable bodies and checks that a toast appears, the list is kept and the page counter stays
 * consistent.
 */
package com.app.tpdd.videowallper.activity;

import static com.app.tpdd.videowallper.activity.VideoWpFenleiDetailActivityNativeTest.item;
import static com.app.tpdd.videowallper.activity.VideoWpFenleiDetailActivityNativeTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.SharedPreUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorDetaiActivityTest {
    TestServer server;
    AuthorDetaiActivity a;

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        server = new TestServer().put("/author", "{\"data\":{\"images\":{\"list\":[" + item(1) + "," + item(2) + "]}}}");
        ActivityController<AuthorDetaiActivity> c = Robolectric.buildActivity(AuthorDetaiActivity.class, new Intent().putExtra("uid", "7"));
        // The first request is sent during setup(), so the server address has to be set on the
        // unstarted activity first.
        c.get().authorUrl = server.url() + "/author?authorId=";
        a = c.setup().get();
        TestServer.waitFor(() -> a.mdata.size() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesOf21AppendAndTapPlaysTheItem() throws Exception {
        assertEquals("#作者作品集#", ((TextView) a.findViewById(R.id.tool_bar_title)).getText().toString());
        // The uid extra "7" is appended straight after authorId=, followed by a 15-character udid,
        // page 1 and a page size of 21.
        assertTrue(server.requests.get(0).matches("/author\\?authorId=7&udid=\\w{15}&page=1&pageSize=21&.*"));
        // Each answer appends the same two items, so the list grows from 2 to 4 here and to 6
        // after the scroll below.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestServer.waitFor(() -> a.mdata.size() == 4);
        assertTrue(server.requests.get(1).contains("&page=2&"));
        RecyclerView list = a.findViewById(R.id.list);
        scrollToEnd(list);
        TestServer.waitFor(() -> a.mdata.size() == 6);
        assertTrue(server.requests.get(2).contains("&page=3&"));

        // Positions 2 and 3 hold page 2's item 1 and item 2, so tapping position 3 opens item 2's
        // video.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("http://v.example/2.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void unusableAnswersToastAndKeepTheList() throws Exception {
        // The bodies are empty, not JSON, without data, without images, without list, and with an
        // empty list.
        String[] bodies = {"", "<html>error</html>", "{}", "{\"data\":{}}", "{\"data\":{\"images\":{}}}", "{\"data\":{\"images\":{\"list\":[]}}}"};
        for (String body : bodies) {
            server.put("/author", body);
            // The count is taken before each pull, so the wait is for exactly one new toast.
            final int toasts = ShadowToast.shownToastCount();
            a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            TestServer.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals(body, "抱歉,服务器异常", ShadowToast.getTextOfLatestToast());
            assertEquals(body, 2, a.mdata.size());
        }
        // A failed page is asked for again by the next pull.
        a.authorUrl = server.url() + "/missing?authorId=";
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // That makes eight answered requests: setup, six pulls and this one. Pages 2 to 7 got the
        // unusable bodies, so pager stays at 7 after page 8 fails.
        server.waitAnswered(bodies.length + 2);
        assertEquals(bodies.length + 1, a.pager);
    }
}
