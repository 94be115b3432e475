/*
 * Immutable holder of one share target, built by Config.getShareConfig from parallel resource
 * arrays. icon is a drawable resource id, and 0 when the icon array has no resource at that index.
 */
package com.ralveza.lupingbj.model;

/**
 * A share target: its name and icon, and the app component that takes the share (empty for the
 * system chooser).
 */
public class ShareBean {
    private String name;
    private int icon;
    private String packName;
    private String className;

    public ShareBean(String name, int icon, String packName, String className) {
        this.name = name;
        this.icon = icon;
        this.packName = packName;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getPackName() {
        return packName;
    }

    public String getClassName() {
        return className;
    }
}
