/*
 * Formats epoch milliseconds as local date and time. Each call makes a new formatter because
 * SimpleDateFormat is not thread-safe.
 */
package com.ralveza.lupingbj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getFormatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
