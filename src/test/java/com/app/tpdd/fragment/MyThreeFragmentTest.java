/*
 * Checks the grid fed from one JSON list on the test server, where each entry's description
 * decides whether a tap hands its videoUrl to an external browser or to the in-app web screen. A
 * pull from the top only shows a toast, and a body that is not JSON leaves the grid empty.
 */
package com.app.tpdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.utils.SharedPreUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyThreeFragmentTest {

    @Test
    public void tapOpensTheBrowserOrTheWebPage() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Entry A's description "浏览器打开" turns its tap into an ACTION_VIEW intent; entry B's empty
        // description sends it to MyADWebActivity instead.
        TestServer server = new TestServer().put("/mntp.json", "{\"result\":{\"aa\":["
                + "{\"title\":\"A\",\"pictureUrl\":\"http://p.example/a.jpg\",\"videoUrl\":\"http://a.example/\",\"description\":\"浏览器打开\"},"
                + "{\"title\":\"B\",\"pictureUrl\":\"http://p.example/b.jpg\",\"videoUrl\":\"http://b.example/\",\"description\":\"\"}]}}");
        MyThreeFragment f = new MyThreeFragment();
        f.listUrl = server.url() + "/mntp.json";
        FragmentActivity a = ZilaioFragmentTest.add(f);
        GridView grid = (GridView) f.getView().findViewById(R.id.gridview);
        TestServer.waitFor(() -> grid.getCount() == 2);
        // The server stops once both rows are in; its request log stays readable, so the check
        // after the top pull can still count the one request made.
        server.stop();
        assertEquals("B", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text)).getText().toString());

        grid.performItemClick(null, 0, 0);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://a.example/", browser.getDataString());

        grid.performItemClick(null, 1, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(MyADWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is built from the sent intent, and its WebView must have loaded B's
        // videoUrl.
        MyADWebActivity page = Robolectric.buildActivity(MyADWebActivity.class, web).setup().get();
        assertEquals("http://b.example/", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Pulling from the top only says the data is the newest.
        f.onRefresh(SwipyRefreshLayoutDirection.TOP);
        assertEquals("已是最新数据", ShadowToast.getTextOfLatestToast());
        // Still only the single list request: the top pull asked for nothing.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void answerThatIsNotJsonLeavesTheGridEmpty() throws Exception {
        TestServer server = new TestServer().put("/mntp.json", "<html>error</html>");
        MyThreeFragment f = new MyThreeFragment();
        f.listUrl = server.url() + "/mntp.json";
        ZilaioFragmentTest.add(f);
        // Waits for the answer before checking, so the empty grid reflects a handled reply and not
        // one still on its way.
        server.waitAnswered(1);
        assertEquals(0, ((GridView) f.getView().findViewById(R.id.gridview)).getCount());
        server.stop();
    }
}
