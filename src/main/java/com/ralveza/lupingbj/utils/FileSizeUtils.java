/*
 * Measures a file or a folder and formats the byte count in steps of 1024.
 */
package com.ralveza.lupingbj.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtils {

    /**
     * The size of a file, or of all files under a folder, as "12.3MB"; a missing path is "0B".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getSize(new File(filePath)));
    }

    /**
     * Recurses into every subfolder. A folder that cannot be listed adds 0, and a missing path has
     * length 0.
     */
    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    private static String formatFileSize(long size) {
        // Two decimals: 1536 bytes gives 1536/1024 = 1.5, shown as "1.50KB". 512 bytes stays
        // "512B", with no decimals.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
