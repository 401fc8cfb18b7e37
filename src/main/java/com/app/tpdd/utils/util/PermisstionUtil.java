package com.app.tpdd.utils.util;

import android.app.Activity;

// SKELETON: replace with the real class.
public class PermisstionUtil {
    public static void requestPermission(Activity activity) { }
}
