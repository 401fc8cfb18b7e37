/*
 * Covers the picture search results page from its first request to its close. The words come from
 * the "titel" extra, and the request URL is replaced on the unstarted activity so that every page
 * comes from a local server. Results fill a RecyclerView, and a tap opens a pager viewer with a
 * download button. A three-way switch hides the grid to show one of two web fragments loaded with
 * the same words, or brings the grid back. Paging uses a start offset that grows by 30 per pull,
 * and the full-mode and launch-count statics are reset afterward.
 */
package com.app.tpdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.fragment.Search360ragment;
import com.app.tpdd.fragment.SearchSougouFragment;
import com.app.tpdd.pictureview.ImagePagerActivity1;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchBaiduPicActivityTest {

    @After
    public void tearDown() {
        SplashActivity.istime = false;
        // Both statics are reset so that no other test starts in full mode or at this launch
        // count.
        TimeControlUtils.launchCount = 0;
    }

    @Test
    public void resultsPagesSourcesAndViewer() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // Full mode on the launch that is due an interstitial: the ads run into their no-ad fallbacks.
        SplashActivity.istime = true;
        TimeControlUtils.launchCount = 9;
        TestServer server = new TestServer().put("/pics", "{\"items\":[{\"pic_url\":\"http://p.example/1.jpg\",\"page_url\":\"http://w.example/1\"},"
                + "{\"pic_url\":\"http://p.example/2.jpg\",\"page_url\":\"http://w.example/2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBaiduPicActivity.class).putExtra("titel", "cat");
        ActivityController<SearchBaiduPicActivity> c = Robolectric.buildActivity(SearchBaiduPicActivity.class, intent);
        // Set before setup; the page appends the words and further parameters, ending with the
        // start offset.
        c.get().sougouurl1 = server.url() + "/pics?query=";
        SearchBaiduPicActivity a = c.setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        // E.g. the first request begins /pics?query=cat& and ends &start=0.
        assertTrue(server.requests.get(0).startsWith("/pics?query=cat&") && server.requests.get(0).endsWith("&start=0"));

        // A tap opens the viewer at that picture, with "n/N" and a download button.
        list.getChildAt(1).performClick();
        ImagePagerActivity1 viewer = Robolectric.buildActivity(ImagePagerActivity1.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Uses the adapter position of the tapped child, so the checks hold whatever order the
        // rows are laid out in.
        int tapped = list.getChildAdapterPosition(list.getChildAt(1));
        assertEquals(tapped, ((ViewPager) viewer.findViewById(R.id.vp_picture)).getCurrentItem());
        // The counter is 1-based: position 1 reads "2/2".
        assertEquals((tapped + 1) + "/2", ((TextView) viewer.findViewById(R.id.tv_number)).getText().toString());
        viewer.findViewById(R.id.tv_download).performClick();
        DownloadManager.Request request = shadowOf((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The download uses the tapped item's picture URL.
        assertEquals(a.mList.get(tapped).getPic_url(), shadowOf(request).getUri().toString());
        // The file goes to a named folder under Pictures, and the toast names that folder.
        assertTrue(shadowOf(request).getDestination().getPath().contains("/Pictures/图片大全/"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/Pictures/图片大全"));

        // The switch shows the 360 and Sogou pages for the words, then the grid again.
        ViewGroup sources = a.findViewById(R.id.switchmultibutton3);
        View grid = a.findViewById(R.id.srl_forum);
        sources.getChildAt(1).performClick();
        // Idling the main looper runs the fragment transaction before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getVisibility());
        Search360ragment so = (Search360ragment) a.getSupportFragmentManager().findFragmentById(R.id.Container);
        // The web fragment loads a search page built from the same words.
        assertEquals("https://image.so.com/i?q=cat", shadowOf((WebView) so.getView()).getLastLoadedUrl());
        sources.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier web fragment is hidden, not removed, when the third source is chosen.
        assertTrue(so.isHidden());
        SearchSougouFragment sogou = (SearchSougouFragment) a.getSupportFragmentManager().findFragmentById(R.id.Container);
        assertEquals("https://pic.sogou.com/pics?query=cat", shadowOf((WebView) sogou.getView()).getLastLoadedUrl());
        sources.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to the first entry shows the grid again and hides the last fragment.
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(sogou.isHidden());

        // Pulling up asks for the next 30; an empty page only says so.
        server.put("/pics", "{\"items\":[]}");
        for (int start = 30; start <= 60; start += 30) {
            // Reset so that the wait cannot pass on the toast from the previous pull.
            ShadowToast.reset();
            a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            TestServer.waitFor(() -> "抱歉！暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            // Each pull asks for the next offset, 30 and then 60, even though the page before was
            // empty.
            assertTrue(server.requests.get(server.requests.size() - 1).endsWith("&start=" + start));
        }
        // Empty pages add nothing to the two results.
        assertEquals(2, a.mList.size());
        // A failed page is asked for again by the next pull.
        a.sougouurl1 = server.url() + "/missing?query=";
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestServer.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The offset stays at 60 after the failed pull, so the next pull asks for the same page.
        assertEquals(60, a.pager);
        server.stop();

        // The server is already stopped; closing needs no network.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
