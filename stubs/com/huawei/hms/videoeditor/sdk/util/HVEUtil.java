// Stand-in for the video editor SDK's HVEUtil (not served here): reads a video's size and duration
// with MediaMetadataRetriever; null when they cannot be read.
package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaMetadataRetriever;

import com.huawei.hms.videoeditor.sdk.bean.HVEVisibleFormatBean;

public class HVEUtil {
    public static HVEVisibleFormatBean getVideoProperty(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (w == null || h == null || d == null) return null;
            return new HVEVisibleFormatBean(Integer.parseInt(w), Integer.parseInt(h), Long.parseLong(d));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }
}
