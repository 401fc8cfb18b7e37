package com.app.tpdd.toutiaoad;

import android.app.Activity;

/**
 * Stand-in for the second ad network's interstitial (not served): there is no ad, nothing shows.
 */
public class TTInsertAD {
    public static void loadInsertAD(Activity activity) {
    }
}
