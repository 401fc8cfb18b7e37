/*
 * Starts SplashActivity from a launcher intent, then builds MainActivity from the intent the
 * splash started. Before the first page's album fragment attaches, its URL is pointed at a local
 * TestServer. After running the main looper for a while, it draws the decor view into a bitmap
 * using native graphics and writes it out as a PNG. The config fixes a 360x640 dp xhdpi screen and
 * replaces Robolectric's TabHost shadows with empty ones, so the real tab bar code runs.
 */
package com.app.tpdd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TabHost;

import com.app.tpdd.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher and saves a picture of the main screen to
 * target/main-screen.png. Not part of the test suite: run it with `mvn test -Dtest=StartApp`.
 * The album list of the first page comes from a server on 127.0.0.1 with sample albums.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.RealTabHost.class, StartApp.RealTabSpec.class})
public class StartApp {

    /** Lets the real TabHost lay out the tab bar, in place of Robolectric's shadow. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // An empty shadow, so the real TabSpec code builds the tab indicators.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void start() throws Exception {
        final TestServer server = sampleAlbums();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Only created here, so the lifecycle callback below is registered before any fragment
        // attaches.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).create();
        // The url field is set by reflection before MeiNvPicFragment1 attaches, so its first
        // request goes to the local server. Passing true also watches nested fragment managers.
        main.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                if (f.getClass().getSimpleName().equals("MeiNvPicFragment1")) {
                    ReflectionHelpers.setField(f, "url", server.url() + "/albums/");
                }
            }
        }, true);
        // Takes the lifecycle up to a visible window, so the decor view gets measured and laid out
        // before drawing.
        main.start().postCreate(null).resume().visible();
        // 100 rounds of 20 ms give about two seconds for the HTTP client's background threads to
        // answer and for their results to be posted and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = main.get().getWindow().getDecorView();
        // Sized to the laid-out decor view, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        server.stop();
        System.out.println("Main screen saved to " + out.getAbsolutePath());
    }

    /** Every start page answers the same albums, whose thumbs are solid colours. */
    private static TestServer sampleAlbums() throws Exception {
        TestServer server = new TestServer();
        StringBuilder albums = new StringBuilder("[");
        // Six ARGB colours, each used for one solid thumbnail.
        int[] colours = {0xFFE91E63, 0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFF9C27B0, 0xFF009688};
        for (int i = 0; i < colours.length; i++) {
            // Each thumbnail is 60 by 80 px, matching the album_width and album_height in its JSON
            // entry.
            Bitmap thumb = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            thumb.eraseColor(colours[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, png);
            server.put("/thumb" + i + ".png", png.toByteArray());
            // For i = 0 this appends an album named 相册1, with album_address base/album0,
            // album_thumb base/thumb0.png, album_pics 10张 and size 60 by 80. Names count from 1
            // while paths count from 0.
            albums.append(i == 0 ? "" : ",").append("{\"album_name\":\"相册").append(i + 1)
                    .append("\",\"album_address\":\"").append(server.url()).append("/album").append(i)
                    .append("\",\"album_thumb\":\"").append(server.url()).append("/thumb").append(i)
                    .append(".png\",\"album_pics\":\"").append(10 + i).append("张\",\"album_width\":\"60\",\"album_height\":\"80\"}");
        }
        albums.append("]");
        // The same list answers pages 1 to 32, so whichever page the fragment asks for first, it
        // gets albums.
        for (int page = 1; page <= 32; page++) {
            server.put("/albums/" + page, albums.toString());
        }
        return server;
    }
}
