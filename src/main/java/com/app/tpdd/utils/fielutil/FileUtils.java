package com.app.tpdd.utils.fielutil;

import java.io.File;

// SKELETON: replace with the real class.
public class FileUtils {
    public static void delFilesFromPath(File dir) { }
}
