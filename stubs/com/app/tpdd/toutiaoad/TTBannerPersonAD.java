package com.app.tpdd.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the second ad network's banner (not served): there is no ad, the container stays
 * empty.
 */
public class TTBannerPersonAD {
    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int width, int height) {
    }

    public static void ADDestroy(Activity activity) {
    }
}
