package com.jalderix.muslim.quran.common.bean;

/**
 * One reading wallpaper: path is an http URL or a file:///android_asset/ path.
 */
public class QuranBackground {

    private String path;

    public QuranBackground() {
    }

    /**
     * path is stored as given, and nothing here checks which of the two forms it has.
     */
    public QuranBackground(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
