/*
 * Drives the paged album grid against a local test server: each page path answers with one album,
 * a bottom pull loads the next page, and taps on albums and pictures are followed through the
 * detail screen to the single-picture screen. A second case sets the JVM HTTP proxy properties so
 * the fragment refuses to fetch. It then shows that the refused page is the one asked for once the
 * proxy host is gone. Proxy properties are process-wide, so tearDown clears them as well as
 * stopping the server.
 */
package com.app.tpdd.fragment;

import static com.app.tpdd.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.activity.MeinvPicDetailActivity;
import com.app.tpdd.activity.PicActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeiNvPicFragment1Test {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Builds a one-element album array for the given page: the name is "a" plus the page, the
     * address and thumbnail point back at the server, and the count reads the page number plus 张,
     * so page 6 shows "6张".
     */
    private String album(int page) {
        return "[{\"album_name\":\"a" + page + "\",\"album_address\":\"" + server.url() + "/album\",\"album_thumb\":\""
                + server.url() + "/t.jpg\",\"album_pics\":\"" + page + "张\",\"album_width\":\"1\",\"album_height\":\"1\"}]";
    }

    @Test
    public void albumsPageOnPullUpAndOpenTheirPictures() throws Exception {
        // Every page from 1 to 33 gets an answer, so the test does not depend on which page the
        // fragment starts from.
        for (int p = 1; p <= 33; p++) {
            server.put("/page_" + p, album(p));
        }
        server.put("/album", "[\"" + server.url() + "/1.jpg\",\"" + server.url() + "/2.jpg\"]");
        final MeiNvPicFragment1 f = new MeiNvPicFragment1();
        f.url = server.url() + "/page_";
        AppCompatActivity a = HomeTabFragmentTest.host(f);
        waitFor(() -> f.mlist.size() == 1);
        // After the first load, the page field holds the page just asked for, as the request check
        // below confirms; a bottom pull then asks for the page after it.
        int start = f.page;
        f.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> f.mlist.size() == 2);
        assertEquals(Arrays.asList("/page_" + start, "/page_" + (start + 1)),
                server.requests.stream().filter(r -> r.startsWith("/page_")).collect(Collectors.toList()));
        GridView grid = (GridView) f.getView().findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        TextView text = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text);
        // Row 1 is the album from the second request, so with a start of 5 it reads "6张".
        assertEquals((start + 1) + "张", text.getText().toString());

        grid.performItemClick(null, 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MeinvPicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.url() + "/album", detail.getStringExtra("album_address"));
        // The detail screen is built from the very intent the grid sent, so it fetches /album and
        // shows its two picture urls.
        MeinvPicDetailActivity d = Robolectric.buildActivity(MeinvPicDetailActivity.class, detail).setup().get();
        GridView pics = d.findViewById(R.id.gridview);
        waitFor(() -> pics.getAdapter().getCount() == 2);
        pics.performItemClick(null, 1, 1);
        Intent pic = shadowOf(d).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(server.url() + "/2.jpg", pic.getStringExtra("picurl"));
    }

    @Test
    public void proxyRefusesWithItsToast() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // With both proxy properties set, the fragment must refuse before any request: it toasts
        // 当前网络异常 and the server log stays empty.
        System.setProperty("http.proxyPort", "9");
        MeiNvPicFragment1 f = new MeiNvPicFragment1();
        f.url = server.url() + "/page_";
        // A single start page makes the refused page known to be 4.
        f.startPages = new int[]{4};
        HomeTabFragmentTest.host(f);
        assertEquals("当前网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
        // Without the proxy the next pull asks for the refused page.
        System.clearProperty("http.proxyHost");
        f.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        server.waitAnswered(1);
        // The first request the server sees is still page 4, so a refusal does not move on to the
        // next page.
        assertEquals("/page_4", server.requests.get(0));
    }
}
