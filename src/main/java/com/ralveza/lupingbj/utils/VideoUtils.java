/*
 * Asks the media scanner to index a video file so that it appears in gallery listings.
 */
package com.ralveza.lupingbj.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class VideoUtils {

    /**
     * Tells the gallery of a video already copied into the album (a media scan of the file), so
     * gallery apps list it.
     */
    public static boolean saveVideoToAlbum(Context context, String path) {
        // The scan runs later and reports nowhere, so the true returned says nothing about its
        // outcome.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"}, null);
        return true;
    }
}
