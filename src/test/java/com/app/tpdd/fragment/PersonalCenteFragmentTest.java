/*
 * Exercises the settings screen and the camera wallpaper screen it leads to. open hosts the
 * fragment in a bare FragmentActivity and drains the main looper. The tests then read labels, tap
 * rows and follow the intents each row starts by building the target screen from that intent.
 * Cache files are made with fill so the size label and the clear-cache dialog have known bytes to
 * report and delete. The static full-mode flag and the closead preference decide which rows show
 * and which switch picture is drawn, and tearDown resets the flag.
 */
package com.app.tpdd.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.BuildConfig;
import com.app.tpdd.R;
import com.app.tpdd.activity.CameraWallpaperActivity;
import com.app.tpdd.activity.FaTeiActivity;
import com.app.tpdd.activity.GuanyuActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.XiaoYouXiActivity;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenteFragmentTest {
    private FragmentActivity host;
    private View view;

    @Before
    public void setUp() {
        SharedPreUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SplashActivity.istime = false;
    }

    /**
     * Hosts a fresh fragment and runs the main looper until idle, so any work the fragment posts
     * while starting has run before the view is read.
     */
    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenteFragment f = new PersonalCenteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        view = f.getView();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row and builds the screen it starts, which must be of the given class. */
    private Activity tap(int id, Class<? extends Activity> screen) {
        view.findViewById(id).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Makes a file of exactly the given length without writing data, creating its parent folders
     * first; only its size matters to the cache label.
     */
    private static File fill(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(bytes);
        raf.close();
        return file;
    }

    private String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void settingsPageShowsItsRowsAndOpensItsScreens() throws Exception {
        // 1 MB goes in the internal cache and 512 KB in the external cache: 1048576 + 524288 =
        // 1572864 bytes, which the label shows as 1.5MB.
        fill(RuntimeEnvironment.getApplication().getCacheDir(), "glide/a", 1024 * 1024);
        fill(RuntimeEnvironment.getApplication().getExternalCacheDir(), "b", 512 * 1024);
        open();
        assertEquals("设置", text(R.id.tool_bar_title));
        assertEquals("清除缓存(1.5MB)", text(R.id.tv_qchc));
        // With istime false the ad notice row is hidden, as are the account rows checked below.
        assertEquals(View.GONE, view.findViewById(R.id.view_glyx).getVisibility());
        for (int row : new int[]{R.id.rl_fragment_mine_personal_info, R.id.btn_login_login, R.id.btn_registered, R.id.qiandao}) {
            assertEquals(View.GONE, view.findViewById(row).getVisibility());
        }

        view.findViewById(R.id.view_jcgx).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        tap(R.id.iv_xiangjibizhi, CameraWallpaperActivity.class);
        // The about screen's version text must carry the app name and the build's version name.
        String about = ((TextView) tap(R.id.view_xx, GuanyuActivity.class).findViewById(R.id.tv_version)).getText().toString();
        assertTrue(about, about.contains("图片大全") && about.contains(BuildConfig.VERSION_NAME));
        // The last two rows open web screens that load the urls the SplashModle singleton holds
        // for them.
        assertEquals(SplashModle.getSplashModle().getYijianfkurl(), loadedUrl(tap(R.id.view_tj, FaTeiActivity.class)));
        assertEquals(SplashModle.getSplashModle().getAdurl(), loadedUrl(tap(R.id.tv_fragment_mine_notice_center, XiaoYouXiActivity.class)));
    }

    @Test
    public void clearCacheAsksFirstAndEmptiesTheCachesOnYes() throws Exception {
        File cached = fill(RuntimeEnvironment.getApplication().getCacheDir(), "x/y", 1024 * 1024);
        // A 10-byte file in the files folder does not count toward the label, which stays 1.0MB,
        // yet the positive answer deletes it too.
        File saved = fill(RuntimeEnvironment.getApplication().getFilesDir(), "z", 10);
        open();
        view.findViewById(R.id.view_qchc).performClick();
        // Answering no must leave everything in place; the two-second idle gives any delayed work
        // time to run before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(cached.exists());
        assertEquals("清除缓存(1.0MB)", text(R.id.tv_qchc));

        view.findViewById(R.id.view_qchc).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除缓存吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After yes, both files are gone, the label drops to 0.0MB and the success toast shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertFalse(saved.exists());
        assertEquals("清除緩存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("清除缓存(0.0MB)", text(R.id.tv_qchc));
    }

    @Test
    public void adSwitchFlipsTheFlagAndItsPicture() {
        open();
        ImageView sw = view.findViewById(R.id.img_adclose);
        // getCreatedFromResId tells which drawable resource the switch shows: anniug while closead
        // is false, anniuk after one tap sets it true, and anniug again after the second tap.
        assertEquals(R.drawable.anniug, shadowOf(sw.getDrawable()).getCreatedFromResId());
        sw.performClick();
        assertTrue(SharedPreUtils.getBoolean("closead"));
        assertEquals(R.drawable.anniuk, shadowOf(sw.getDrawable()).getCreatedFromResId());
        sw.performClick();
        assertFalse(SharedPreUtils.getBoolean("closead"));
        assertEquals(R.drawable.anniug, shadowOf(sw.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullModeShowsTheAdNotice() {
        // Full mode makes the ad notice row visible; tapping it shows a dialog titled 用户须知.
        SplashActivity.istime = true;
        open();
        View notice = view.findViewById(R.id.view_glyx);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户须知", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void cameraPhotoBecomesTheWallpaper() {
        // Once set up, the screen at once asks the camera for a photo with a result. The test
        // answers with a 4 by 3 bitmap in the "data" extra, which must become the system wallpaper
        // before a success toast and the screen finishing.
        CameraWallpaperActivity a = Robolectric.buildActivity(CameraWallpaperActivity.class).setup().get();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(photo.sameAs(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
