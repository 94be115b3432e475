/*
 * Mutable global settings for the backend base URL, app id, secret and a flag; init replaces
 * BASE_URL, or restores the default URL when Utils.isEmpty reports the argument empty.
 */
package com.welsalia.frame.common;

import com.welsalia.frame.utils.Utils;

public class GlobalConstant {

    public static String BASE_URL = "https://api.appbackend.example:8000/";

    public static String APPID = "";
    public static String SECRET = "";

    public static boolean underLine = false;

    public static void init(String url){
        if (Utils.isEmpty(url)){
            BASE_URL = "https://api.appbackend.example:8000/";
        }else {
            BASE_URL = url;
        }
    }

}
