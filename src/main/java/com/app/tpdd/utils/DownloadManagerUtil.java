package com.app.tpdd.utils;

import android.content.Context;

// SKELETON: replace with the real class.
public class DownloadManagerUtil {
    public static void DownloadManager(Context context, String dir, String url, String ext) { }
}
