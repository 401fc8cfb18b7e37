package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.tpdd.MainActivity;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;

/**
 * The launcher: readies the preferences, decides full mode and opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Full mode: network lists and ads on.
     */
    public static boolean istime;
    /**
     * No splash ad was shown, so the main screen shows an interstitial instead.
     */
    public static boolean isNOSPSHAD;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreUtils.init(this);
        istime = TimeControlUtils.VersionControl(this);
        // The splash ad network is not part of this build, so no splash ad is ever shown.
        isNOSPSHAD = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
