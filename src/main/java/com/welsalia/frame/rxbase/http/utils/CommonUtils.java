/*
 * Builds a temp-file location for a URL: the file sits in the directory of the save path and is
 * named by the hex form of the URL's bytes plus ".temp", so the same URL and directory always map
 * to the same file.
 */
package com.welsalia.frame.rxbase.http.utils;

import java.io.File;

/**
 * 常用一些工具类、
 */

public class CommonUtils {

    /**
     * 获取临时的文件
     *
     * @param tempUrl 临时文件对应的地址
     * @param savePath 保存路径，临时文件放在其所在目录
     * @return 临时文件
     */
    public static File getTempFile(String tempUrl,String savePath) {
        // savePath must contain a parent directory; a bare file name gives a null parent here.
        File fileDir = new File(savePath).getParentFile();
        // Uses the platform default charset; for example "ab" gives bytes 0x61 0x62 and the name
        // "6162.temp".
        String fileNameStr = bytes2HexString(tempUrl.getBytes());
        return new File(fileDir.getAbsolutePath(), fileNameStr + ".temp");
    }


    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 字节数组转16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    private static String bytes2HexString(final byte[] bytes) {
        if (bytes == null) return "";
        int len = bytes.length;
        if (len <= 0) return "";
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // A negative byte sign-extends when shifted, so the mask keeps only the high nibble:
            // 0xFF shifts to -1, and -1 & 0x0f gives 15, which is 'F'.
            ret[j++] = HEX_DIGITS[bytes[i] >> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }


}
