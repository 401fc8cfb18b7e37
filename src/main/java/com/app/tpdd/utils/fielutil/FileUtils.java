package com.app.tpdd.utils.fielutil;

import java.io.File;

public class FileUtils {
    /**
     * Deletes everything under dir, subfolders included; dir itself stays.
     */
    public static void delFilesFromPath(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delFilesFromPath(file);
            }
            file.delete();
        }
    }
}
