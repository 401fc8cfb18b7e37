package com.app.tpdd.utils.htpp;

import android.os.Environment;

import java.io.File;

/**
 * The app's own folder on the shared storage.
 */
public class PathInfo {
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/tpdd/";
    }

    public static void createAllPath() {
        new File(getRootPath()).mkdirs();
    }
}
