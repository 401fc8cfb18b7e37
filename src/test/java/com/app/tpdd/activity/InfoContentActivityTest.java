/*
 * Drives the news-text page through its static start entry under Robolectric, with the shared
 * search address pointed at a local test server so the text request can be watched. Each test
 * opens a fresh page, waits for its loading dialog to close, and reads the title, content and time
 * views. When a body is passed, the server must see no request. When the body is empty or null,
 * the page asks the server by id and shows the answer, a fallback text, or nothing.
 */
package com.app.tpdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.SharedPreUtils;
import com.mygeneral.utils.DateFormatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoContentActivityTest {
    private TestServer server;
    /**
     * Read when the object is built, before setUp rewrites the static, so tearDown can put the
     * address back.
     */
    private String searchUrl = Constants.SearchUrl;

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        server = new TestServer();
        // Every text request goes to the server's /api path; a test that wants a failure swaps
        // this for a path the server does not serve.
        Constants.SearchUrl = server.url() + "/api";
    }

    @After
    public void tearDown() {
        // Restored before the server stops, so no other test sees the local address.
        Constants.SearchUrl = searchUrl;
        server.stop();
    }

    /** Opens the page through start and waits until its loading view has closed. */
    private InfoContentActivity open(String newstext) throws Exception {
        // A plain host activity is needed because start launches from a caller; the intent it
        // records then builds the page under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are id, title, time in seconds and body; the tests expect 1500000000 shown as
        // the formatted value of 1500000000000 milliseconds.
        InfoContentActivity.start(host, "7", "标题", "1500000000", newstext);
        InfoContentActivity a = Robolectric.buildActivity(InfoContentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Taken right after setup, while the page's loading dialog is the newest one; the wait
        // ends once that dialog hides.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
        return a;
    }

    /**
     * Compares trimmed text, so whitespace around rendered HTML cannot fail the checks; e.g.
     * "<b>正文</b>" reads back as "正文".
     */
    private static String text(InfoContentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void givenTextShowsAtOnce() throws Exception {
        InfoContentActivity a = open("<b>正文</b>");
        assertEquals("资讯详情", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("标题", text(a, R.id.tv_title));
        assertEquals("正文", text(a, R.id.tv_content));
        assertEquals(DateFormatUtils.formatWithYMDHms(1500000000000L), text(a, R.id.tv_time));
        // An empty request list proves that a given body skips the fetch.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void emptyTextIsFetchedBySid() throws Exception {
        server.put("/api", "{\"zt\":1,\"newstext\":\"<p>取回</p>\",\"newstime\":\"1600000000\"}");
        InfoContentActivity a = open("");
        assertEquals("取回", text(a, R.id.tv_content));
        assertEquals(DateFormatUtils.formatWithYMDHms(1600000000000L), text(a, R.id.tv_time));
        String q = server.requests.get(0);
        // The first recorded request is the fetch, and its query must name the action and the id 7
        // passed to start.
        assertTrue(q, q.contains("enews=GetNewsText") && q.contains("id=7"));

        // With zt 0 the page shows the fallback text and keeps the time passed to start; a null
        // body is fetched just as an empty one is.
        server.put("/api", "{\"zt\":0}");
        a = open(null);
        assertEquals("暂无内容", text(a, R.id.tv_content));
        assertEquals(DateFormatUtils.formatWithYMDHms(1500000000000L), text(a, R.id.tv_time));

        // Text without its time shows with the time left empty.
        server.put("/api", "{\"zt\":1,\"newstext\":\"正文\"}");
        a = open("");
        assertEquals("正文", text(a, R.id.tv_content));
        assertEquals("", text(a, R.id.tv_time));

        // A failed request only closes the loading view.
        Constants.SearchUrl = server.url() + "/missing";
        a = open("");
        // The content stays empty because nothing was fetched.
        assertEquals("", text(a, R.id.tv_content));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
