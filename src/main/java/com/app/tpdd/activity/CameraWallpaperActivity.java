package com.app.tpdd.activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: replace with the real class.
public class CameraWallpaperActivity extends AppCompatActivity {

}
