/*
 * Immutable value: all three fields are final and set only by the constructor, with getters and no
 * setters.
 */
package com.welsalia.frame.common;

/**
 * An edited video handed back by the editor (event 3): id 0 means a new record.
 */
public class FileEditBean {
    private final int id;
    private final String fileName;
    private final String filePath;

    public FileEditBean(int id, String fileName, String filePath) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
