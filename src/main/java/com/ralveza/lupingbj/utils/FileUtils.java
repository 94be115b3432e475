/*
 * Copies a file byte for byte and reports success as a boolean.
 */
package com.ralveza.lupingbj.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies src to dst, replacing dst; false when either cannot be opened or the copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        // src opens first, so a missing source fails before dst is created or emptied. A failure
        // midway leaves dst partly written. Both streams are closed either way.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
