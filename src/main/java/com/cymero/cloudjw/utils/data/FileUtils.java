/*
 * Returns true only for a non-null path that exists on disk.
 */
package com.cymero.cloudjw.utils.data;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
