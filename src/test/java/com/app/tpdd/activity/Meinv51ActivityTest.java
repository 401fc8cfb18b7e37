/*
 * Opens the category picture grid with an id and a title, and serves its pages from a local
 * server. The test checks that pulling up at the bottom loads the next page, that a failed page
 * keeps the grid and shows a toast, and that a cell opens the picture page. As the recorded
 * requests show, each page's URL is base + id + "/0/" + page + ".do", starting at page 0.
 */
package com.app.tpdd.activity;

import static com.app.tpdd.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.SharedPreUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Meinv51ActivityTest {

    @After
    public void tearDown() {
        SplashActivity.istime = false;
    }

    @Test
    public void pagedGridOpensTheFullSizePicture() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Full mode: the banner and both interstitials answer "no ad" one after the other.
        SplashActivity.istime = true;
        TestServer server = new TestServer();
        String u = server.url() + "/i/";
        // Page 0 holds two pictures and page 1 holds one; page 2 is not registered, so its request
        // fails.
        server.put("/c/12/0/0.do", "{\"body\":{\"list\":[{\"url\":\"" + u + "a\"},{\"url\":\"" + u + "b\"}]}}")
                .put("/c/12/0/1.do", "{\"body\":{\"list\":[{\"url\":\"" + u + "c\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meinv51Activity.class)
                .putExtra("id", "12").putExtra("title", "风景");
        ActivityController<Meinv51Activity> c = Robolectric.buildActivity(Meinv51Activity.class, intent);
        // Replaced before setup, so the very first request already targets the server.
        c.get().url = server.url() + "/c/";
        Meinv51Activity a = c.setup().get();
        assertEquals("风景", ((TextView) a.findViewById(R.id.tool_bar_title)).getText().toString());
        waitFor(() -> a.list.size() == 2);
        // Pulling up from the bottom asks for the next page number, here 1.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> a.list.size() == 3);
        // Page 2 is not served: the toast, and the grid keeps what it has.
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Filtered to the grid's requests; each page number appears once, in order, and none is
        // asked for twice.
        assertEquals(Arrays.asList("/c/12/0/0.do", "/c/12/0/1.do", "/c/12/0/2.do"),
                server.requests.stream().filter(r -> r.startsWith("/c/")).collect(Collectors.toList()));
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the one picture from page 1, the url ending in c.
        grid.performItemClick(null, 2, 0);
        Intent pic = shadowOf(a).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        // The page appends a fixed size suffix to the listed url, so c becomes c@750,1334.jpg.
        assertEquals(u + "c@750,1334.jpg", pic.getStringExtra("picurl"));
        server.stop();
    }
}
