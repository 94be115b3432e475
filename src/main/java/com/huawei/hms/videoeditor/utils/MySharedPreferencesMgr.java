/*
 * Wraps one static SharedPreferences file so any code can read and write boolean, int, String and
 * long values by key without holding a Context. The file name starts as the app's package name
 * from x.app(), and init replaces it. Every accessor checks sPrefs first and, if it is null,
 * initialises lazily with BaseApplication's instance and the current fileName. Every write goes
 * through commit(), so each setter blocks until the value is stored.
 */
package com.huawei.hms.videoeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalia.frame.BaseApplication;
import com.welsalia.frame.rxbase.utils.x;

/**
 * KV persistence
 */
public class MySharedPreferencesMgr {

    // Float window prompt display record
    public static final String FLOAT_WINDOWN_FLAG = "float_windown_flag";
    public static final String FLOAT_WINDOWN_OPEN_FLAG = "float_windown_open_flag";
    public static final String GUIDE_PAGE = "guide_page";

    public static final String RECORD_AUDIO_FLAG = "record_audio_flag";
    public static final String AGREEMENT_FLAG = "agreement_flag";


    // Cache TAB home page advertisement
    public static final String TAB_HOME_AD = "tab_home_ad";
    // Screen recording advertising cache
    public static final String TAB_RECORD_AD = "tab_record_ad";
    // Mine tab advertising cache
    public static final String TAB_MINE_AD = "tab_mine_ad";


    /**
     * This is read when the class loads, so x.app() must already be usable then; init overwrites
     * it, and lazy initialisation reuses whatever name was set last.
     */
    public static String fileName = x.app().getPackageName();
    private static Context context;
    private static SharedPreferences sPrefs;

    /**
     * The constructor is called only for its side effects: it replaces the shared static context
     * and sPrefs, and init discards the instance it creates.
     */
    private MySharedPreferencesMgr(Context context, String fileName) {
        MySharedPreferencesMgr.context = context;
        sPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Calling init again with another name sends all later reads and writes to that file, while
     * the values in the old file stay where they were.
     */
    public static void init(Context context, String fileName) {
        MySharedPreferencesMgr.fileName = fileName;
        new MySharedPreferencesMgr(context, fileName);
    }

    public static void clearKey() {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        // clear() removes every key in the file, including the flags and ad caches named above.
        sPrefs.edit().clear().commit();
    }

    public static void removeKey(String key) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        // commit() returns whether the removal was written to storage.
        boolean isRemove = sPrefs.edit().remove(key).commit();
        new StringBuilder().append("removeKey ").append(key).append(" isRemove:").append(isRemove);
    }

    /**
     * Get objects that match the key
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        // defaultValue comes back only when the key is absent; a key stored under another type
        // makes SharedPreferences throw ClassCastException.
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        return sPrefs.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        return sPrefs.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putString(key, value).commit();
    }

    /**
     * No default can be passed, so a missing key reads as 0 and looks the same as a stored 0.
     */
    public static long getLong(String key) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        return sPrefs.getLong(key, 0);
    }

    public static void setLong(String key, long value) {
        if (sPrefs == null) {
            init(BaseApplication.getInstance(), fileName);
        }
        sPrefs.edit().putLong(key, value).commit();
    }
}
