/*
 * Holds one stored record as its database row maps it: name, file path, size and time as display
 * strings, with type and state as small integer codes. It is Serializable, so it can travel in
 * Intent extras or Bundles. Its id stays 0 until FileBeanHelper sets it after an insert or while
 * reading rows.
 */
package com.ralveza.lupingbj.db;

import java.io.Serializable;

/**
 * A stored record: type 1 video / 2 image; state 0 recorded / 1 screenshot / 2 edited.
 */
public class FileBean implements Serializable {
    /**
     * The row's primary key; updates and deletes match on it.
     */
    private int id;
    private String name;
    private String path;
    private String size;
    private String time;
    private int type;
    private int state;

    public FileBean(String name, String path, String size, String time, int type, int state) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
        this.type = type;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
