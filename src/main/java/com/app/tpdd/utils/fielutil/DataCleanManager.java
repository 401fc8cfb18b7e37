package com.app.tpdd.utils.fielutil;

import android.content.Context;

// SKELETON: replace with the real class.
public class DataCleanManager {
    public static String getFileSize(Context context) throws Exception { return "0.0MB"; }
    public static void cleanInternalCache(Context context) { }
    public static void cleanExternalCache(Context context) { }
    public static void cleanFiles(Context context) { }
    public static void cleanCustomCache(String path) { }
}
