/*
 * Tests the full-screen picture viewer started through its static StartActivity. The open helper
 * builds the viewer from the intent that StartActivity records and, when the picture should load,
 * waits for the progress view to go. The sheet helper long-presses the picture and taps an entry
 * in the popup that this adds to the window manager. The tests cover setting a wallpaper, saving
 * by the URL's route, closing on a failed load, and a hint that shows until its action is tapped
 * once; the static picURL is cleared after each test.
 */
package com.app.tpdd.activity;

import static com.app.tpdd.TestServer.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.TestServer;
import com.app.tpdd.utils.SharedPreUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {
    /**
     * Picture bytes served under two paths and later compared with the saved file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
        // The same bytes back both names, so only the extension differs between the two URLs.
        server = new TestServer().put("/p.png", PNG).put("/p.gif", PNG);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that a value set by one test does not carry into the next.
        PicActivity.picURL = null;
    }

    /** Opens the viewer through StartActivity and waits until the picture has loaded. */
    private PicActivity open(String path, boolean loads) throws Exception {
        // The caller is never set up; it only records the intent that StartActivity starts.
        Activity from = Robolectric.buildActivity(Activity.class).get();
        PicActivity.StartActivity(from, server.url() + path);
        Intent intent = shadowOf(from).getNextStartedActivity();
        PicActivity a = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
        // A failing load finishes the viewer, so those calls skip the wait on the progress view.
        if (loads) {
            waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        }
        return a;
    }

    /** Long-presses the picture and taps the sheet's entry id. */
    private void sheet(PicActivity a, int id) {
        a.findViewById(R.id.pic_img).performLongClick();
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        // The sheet's popup is the newest view added to the window manager.
        View popup = wm.getViews().get(wm.getViews().size() - 1);
        popup.findViewById(id).performClick();
    }

    @Test
    public void showsThePictureSetsItAsWallpaperAndClosesOnTap() throws Exception {
        PicActivity a = open("/p.png", true);
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        // Counted before the sheet opens; after cancel the count is unchanged, so the popup was
        // removed.
        int windows = wm.getViews().size();
        sheet(a, R.id.tv_cancel);
        assertEquals(windows, wm.getViews().size());
        sheet(a, R.id.tv_pick_zone);
        WallpaperManager wallpaper = WallpaperManager.getInstance(a);
        // The wallpaper is checked through the bitmap the shadow stores for the system flag.
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        a.findViewById(R.id.pic_img).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveTakesTheRouteOfTheUrl() throws Exception {
        PicActivity gif = open("/p.gif", true);
        // A .gif URL is saved through the download manager, with a toast.
        sheet(gif, R.id.tv_pick_phone);
        assertEquals("动图下载中~", ShadowToast.getTextOfLatestToast());
        // The text in this URL's query sends it down the download-manager route as well, saved
        // under a .jpg name.
        PicActivity hb = open("/p.png?http://img.hb.aicdn.com/", true);
        sheet(hb, R.id.tv_pick_phone);
        DownloadManager dm = (DownloadManager) hb.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two requests, one for each of the two saves above.
        assertEquals(2, shadowOf(dm).getRequestCount());
        for (int i = 0; i < 2; i++) {
            DownloadManager.Request r = shadowOf(dm).getRequest(i);
            assertEquals(server.url() + (i == 0 ? "/p.gif" : "/p.png?http://img.hb.aicdn.com/"), shadowOf(r).getUri().toString());
            assertTrue(shadowOf(r).getDestination().getPath().endsWith(i == 0 ? ".gif" : ".jpg"));
        }
        PicActivity other = open("/p.png", true);
        sheet(other, R.id.tv_pick_phone);
        // Any other URL is saved directly, and the toast gives the file's path after its fixed
        // prefix.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        String path = ShadowToast.getTextOfLatestToast().substring("图片已保存到".length());
        assertArrayEquals(PNG, Files.readAllBytes(Paths.get(path)));
        // Still two, so this save did not use the download manager.
        assertEquals(2, shadowOf(dm).getRequestCount());
    }

    @Test
    public void failedLoadClosesAndTheHintShowsUntilAcknowledged() throws Exception {
        // An unserved path fails to load, and the viewer finishes with a toast.
        PicActivity missing = open("/none.png", false);
        waitFor(missing::isFinishing);
        assertEquals("该图片暂无高分辨率版可供浏览~", ShadowToast.getTextOfLatestToast());

        PicActivity first = open("/p.png", true);
        // The hint shows on the first successful open.
        assertEquals("长按选择", ((TextView) first.findViewById(R.id.snackbar_text)).getText().toString());
        first.findViewById(R.id.snackbar_action).performClick();
        PicActivity second = open("/p.png", true);
        // Once its action has been tapped, a later viewer shows no hint, so the acknowledgement
        // outlives the first viewer.
        assertNull(second.findViewById(R.id.snackbar_text));
        // The back button also finishes the viewer.
        second.findViewById(R.id.iv_back).performClick();
        assertTrue(second.isFinishing());
    }
}
