/*
 * Reads string values from the application's manifest meta-data by key, and returns the agreement,
 * privacy and children's privacy URLs held as static fields of Url.
 */
package com.welsalia.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welsalia.common.net.Url;

public class ChannelUtil {

    @Deprecated
    public static String getUmengChannel(Context context) {
        return getMetaValue(context, "UMENG_CHANNEL");
    }

    public static String getUmengKey(Context context) {
        return getMetaValue(context, "UMENG_APPKEY");
    }

    /**
     * Returns "" if the package lookup fails or the application has no meta-data; if meta-data
     * exists but lacks the key or holds a non-string value, Bundle.getString yields null instead.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String metaValue = "";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                metaValue = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaValue;
    }

    public static String getPrivacyUrl() {
        return Url.privacyUrl;
    }

    public static String getUserUrl() {
        return Url.userUrl;
    }

    public static String getChildrenPrivacyUrl() {
        return Url.childrenPrivacyUrl;
    }

}
