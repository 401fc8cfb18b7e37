package com.app.tpdd.pictureview;

import android.support.v7.app.AppCompatActivity;
import android.content.Context;

// SKELETON: replace with the real class.
public class ImagePagerActivity1 extends AppCompatActivity {
    public static void startActivity(Context context, PictureConfig config) { }
}
