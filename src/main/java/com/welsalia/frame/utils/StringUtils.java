/*
 * Path string helper.
 */
package com.welsalia.frame.utils;

import java.io.File;

public class StringUtils {
    /**
     * The part after the last separator, e.g. "/a/b/c.png" gives "c.png".
     */
    public static String getFileName(String path) {
        // With no separator, lastIndexOf gives -1, so the whole string comes back; a trailing
        // separator gives an empty string.
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }
}
