package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK (not served): there is never an ad. The answer comes later on the main
 * thread, as a real SDK's does.
 */
public class NoAd {
    public static final AdError NO_AD = new AdError(5004, "no ad: ad SDK stand-in");

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
