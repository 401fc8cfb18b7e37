/*
 * Reports the combined size of the internal and external cache folders in megabytes, and empties
 * the caches, the files folder or any given folder through FileUtils.delFilesFromPath.
 */
package com.app.tpdd.utils.fielutil;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and cleaning of the app's caches and files.
 */
public class DataCleanManager {
    /**
     * Size of the internal and external caches, e.g. "1.5MB".
     */
    public static String getFileSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Locale.US keeps a dot as the decimal mark: 1572864 bytes are 1.5 megabytes, shown as
        // 1.5MB.
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, which then counts as 0.
        if (files != null) {
            for (File file : files) {
                // Subfolders are summed recursively; the folder entries themselves add nothing.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    public static void cleanInternalCache(Context context) {
        // Only the contents are deleted; the cache folder itself stays.
        FileUtils.delFilesFromPath(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        FileUtils.delFilesFromPath(context.getExternalCacheDir());
    }

    public static void cleanFiles(Context context) {
        FileUtils.delFilesFromPath(context.getFilesDir());
    }

    public static void cleanCustomCache(String path) {
        FileUtils.delFilesFromPath(new File(path));
    }
}
