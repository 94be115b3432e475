/*
 * Static settings used by other screens: storage folders under the app's external files area, the
 * sign-in channels and the share targets. getShareConfig zips four parallel resource arrays into
 * ShareBean objects by index.
 */
package com.ralveza.lupingbj.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Environment;

import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.model.ShareBean;
import com.welsalia.common.data.bean.LoginChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Config {

    /**
     * Folders of the app's recordings and screenshots, each ending with a separator.
     */
    public static String getVideoExtractStorageDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator;
    }

    public static String getImageExtractStorageDirectory(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
    }

    /**
     * Sign-in goes through the WeChat plug-in, the only one the app registers.
     */
    public static List<LoginChannel> getLoginChannel() {
        return Collections.singletonList(LoginChannel.WECHAT);
    }

    /**
     * The names array sets the count. The package, class and icon arrays must hold at least as
     * many entries, with index i of each describing the same target.
     */
    public static List<ShareBean> getShareConfig(Context context) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.share_name_arrs);
        String[] packs = res.getStringArray(R.array.share_packname_arrs);
        String[] classes = res.getStringArray(R.array.share_classname_arrs);
        // A TypedArray is needed to read drawable ids from an array resource, and it must be
        // recycled once read.
        TypedArray icons = res.obtainTypedArray(R.array.share_icon_arrs);
        List<ShareBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // An icon entry that is not a resource gives 0.
            list.add(new ShareBean(names[i], icons.getResourceId(i, 0), packs[i], classes[i]));
        }
        icons.recycle();
        return list;
    }
}
