package com.quavinor.kan.utils;

import java.io.File;

public class FileUtils {

    /**
     * @return the size of the files under dir, in megabytes with two decimals
     */
    public static float getFolderSize(File dir) {
        return Math.round(bytes(dir) * 100f / (1024 * 1024)) / 100f;
    }

    private static long bytes(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += bytes(child);
            }
        }
        return size;
    }
}
