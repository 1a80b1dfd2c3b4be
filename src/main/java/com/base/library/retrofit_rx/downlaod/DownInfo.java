/*
 * A plain holder read by HttpDownManager.startDown, with no logic of its own.
 */
package com.base.library.retrofit_rx.downlaod;

import com.base.library.retrofit_rx.listener.HttpDownOnNextListener;

/**
 * One download: the url to fetch, the file to save it to and the listener that follows it.
 */
public class DownInfo {
    private long id;
    private String url;
    private String savePath;
    /**
     * When true, startDown emits a progress update after every buffer it writes; when false, the
     * listener hears only the start and the end.
     */
    private boolean updateProgress;
    /**
     * Must be set before startDown, which calls onStart on it first thing.
     */
    private HttpDownOnNextListener<DownInfo> listener;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isUpdateProgress() {
        return updateProgress;
    }

    public void setUpdateProgress(boolean updateProgress) {
        this.updateProgress = updateProgress;
    }

    public HttpDownOnNextListener<DownInfo> getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener<DownInfo> listener) {
        this.listener = listener;
    }
}
