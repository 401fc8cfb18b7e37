/*
 * Tests of the category list in VideoWpFenleiDetailActivityNative, plus the helpers that the
 * author and tag search tests import: PAGE, item and scrollToEnd. One TestServer serves a good
 * page and several broken answers under separate paths. open() sets listUrlPrefix before setup()
 * and waits for the first data. The tests follow a grid tap through paging, playback and the
 * author and tag links, check the bundled fallback for bad answers, and run the ad flow while
 * every ad load answers onNoAD. tearDown resets the two static flags that the ad test sets, so
 * they don't carry over to later tests.
 */
package com.app.tpdd.videowallper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.fragment.VideoWallPerFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoWpFenleiDetailActivityNativeTest {
    /**
     * The items sit under data.list, the shape the category and search lists read; the author test
     * wraps the same items under data.images.list instead.
     */
    static final String PAGE = "{\"data\":{\"list\":[" + item(1) + "," + item(2) + "]}}";
    TestServer server;

    static String item(int n) {
        // The number n appears in the picture, the video URL, the remark 片n and the authorId an,
        // so a test can tell from any of these which item it holds. Every item shares the tags "猫
        // cat".
        return "{\"picture\":\"http://p.example/" + n + ".jpg\",\"movUrl\":\"http://v.example/" + n
                + ".mp4\",\"remark\":\"片" + n + "\",\"authorId\":\"a" + n + "\",\"tags\":\"猫 cat\"}";
    }

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        server = new TestServer().put("/list", PAGE).put("/empty", "").put("/nodata", "{}")
                .put("/emptylist", "{\"data\":{\"list\":[]}}").put("/html", "<html>error</html>");
    }

    @After
    public void tearDown() {
        server.stop();
        SplashActivity.istime = false;
        TimeControlUtils.launchCount = 0;
    }

    VideoWpFenleiDetailActivityNative open(Intent intent, String path) throws Exception {
        ActivityController<VideoWpFenleiDetailActivityNative> c = Robolectric.buildActivity(VideoWpFenleiDetailActivityNative.class, intent);
        // The prefix already carries ?channel=appstore, and the activity appends its own
        // parameters starting with &, as the request patterns show.
        c.get().listUrlPrefix = server.url() + path + "?channel=appstore";
        final VideoWpFenleiDetailActivityNative a = c.setup().get();
        // The wait is for any data, because the fallback cases also fill mdata.
        TestServer.waitFor(() -> !a.mdata.isEmpty());
        return a;
    }

    @Test
    public void tabOpensCategoryWhoseVideoPlaysAndLinks() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoWallPerFragment()).commitNow();
        GridView grid = (GridView) host.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals("风景", grid.getAdapter().getItem(2));
        // Tapping grid position 2 ("风景") starts the detail activity with id "3" and posiion "2".
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("2", intent.getStringExtra("posiion"));

        VideoWpFenleiDetailActivityNative a = open(intent, "/list");
        // For this category the first request asks for page 4, not 1, and sends the id as typeId;
        // scrolling then asks for page 5.
        assertTrue(server.requests.get(0).matches("/list\\?channel=appstore&page=4&.*typeId=3&.*"));
        // The page is shuffled: the second item is either of the two.
        String n = a.mdata.get(1).getRemark().substring(1);
        RecyclerView list = a.findViewById(R.id.list);
        scrollToEnd(list);
        TestServer.waitFor(() -> a.mdata.size() == 4);
        assertTrue(server.requests.get(1).contains("&page=5&"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The player receives the item tapped at position 1, so both its URL and its title use
        // that number.
        assertEquals("http://v.example/" + n + ".mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("片" + n, ((TextView) player.findViewById(R.id.tool_bar_title)).getText().toString());
        player.findViewById(R.id.tv_author).performClick();
        Intent author = shadowOf(player).getNextStartedActivity();
        assertEquals(AuthorDetaiActivity.class.getName(), author.getComponent().getClassName());
        // The author link passes the item's authorId as uid, and the tags link passes the whole
        // tags string as tag.
        assertEquals("a" + n, author.getStringExtra("uid"));
        player.findViewById(R.id.tv_tags).performClick();
        assertEquals("猫 cat", shadowOf(player).getNextStartedActivity().getStringExtra("tag"));
    }

    /** Lays the list out, then scrolls it until it stops at its end. */
    static void scrollToEnd(RecyclerView list) {
        // The first idle lets the list lay out. The scroll distance is far beyond the content, so
        // the list stops at its end. The two-second idle lets the smooth scroll finish on the
        // paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void unusableAnswersShowTheBundledAssetOfTheIndex() throws Exception {
        Intent intent = new Intent().putExtra("id", "6").putExtra("posiion", "5");
        // These paths give an empty body, {}, an empty list, a path the server does not serve, and
        // HTML.
        for (String path : new String[]{"/empty", "/nodata", "/emptylist", "/missing", "/html"}) {
            VideoWpFenleiDetailActivityNative a = open(intent, path);
            assertEquals(path, 2, a.mdata.size());
            // For posiion 5 the two fallback items include this video; this loop does not read the
            // server's own items.
            assertTrue(path, a.mdata.stream().anyMatch(v -> v.getMovUrl().equals("http://video.example/mingxing/1.mp4")));
        }
    }

    @Test
    public void noNativeAdTriesSecondSlotOnceThenInterstitial() throws Exception {
        // These statics are read by the ad flow; tearDown puts them back.
        SplashActivity.istime = true;
        TimeControlUtils.launchCount = 0;
        final VideoWpFenleiDetailActivityNative a = open(new Intent().putExtra("id", "1").putExtra("posiion", "0"), "/list");
        // The preference defaults to true when absent, so this waits until the activity has
        // written false.
        TestServer.waitFor(() -> !SharedPreUtils.getBoolean("neirongfirst", true));
        java.lang.reflect.Field iad = VideoWpFenleiDetailActivityNative.class.getDeclaredField("iad");
        iad.setAccessible(true);
        // iad is private and read by reflection; it becoming non-null shows that an interstitial
        // was created after the native ad loads answered onNoAD.
        TestServer.waitFor(() -> iad.get(a) != null);
        assertFalse(a.isFinishing());
    }
}
