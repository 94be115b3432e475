// Stand-in for the video editor SDK's HVEVisibleFormatBean (not served here): a video's size and duration.
package com.huawei.hms.videoeditor.sdk.bean;

public class HVEVisibleFormatBean {
    private final int width;
    private final int height;
    private final long duration;

    public HVEVisibleFormatBean(int width, int height, long duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public long getDuration() { return duration; }
}
