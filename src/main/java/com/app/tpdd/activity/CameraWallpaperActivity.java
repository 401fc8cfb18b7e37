package com.app.tpdd.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.mygeneral.utils.ToastUtil;

import java.io.IOException;

/**
 * Takes a photo with the camera app and sets it as the wallpaper, then closes.
 */
public class CameraWallpaperActivity extends AppCompatActivity {
    private static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen is still waiting for the photo it asked for.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            // Without an output Uri the camera app returns a thumbnail in "data".
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                WallpaperManager.getInstance(this).setBitmap(bitmap);
                ToastUtil.toastShow(this, "壁纸设置成功");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.toastShow(this, "壁纸设置失败");
            }
        }
        finish();
    }
}
