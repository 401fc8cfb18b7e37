package com.app.tpdd.utils.fielutil;

import java.io.File;

// SKELETON: replace with the real class.
public class GetFileSizeUtil {
    public static void deleteCache(File dir) { }
}
