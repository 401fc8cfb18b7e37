package com.app.tpdd.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadManagerUtil {
    /**
     * Hands url to the system DownloadManager, saved in the public folder dir under a time-stamped
     * name ending in "." + ext.
     */
    public static void DownloadManager(Context context, String dir, String url, String ext) {
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), System.currentTimeMillis() + "." + ext);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
