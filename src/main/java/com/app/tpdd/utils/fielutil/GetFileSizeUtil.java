/*
 * Hands cache deletion to FileUtils, which keeps the folder itself.
 */
package com.app.tpdd.utils.fielutil;

import java.io.File;

public class GetFileSizeUtil {
    /**
     * Empties a cache folder.
     */
    public static void deleteCache(File dir) {
        FileUtils.delFilesFromPath(dir);
    }
}
