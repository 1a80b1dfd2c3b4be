/*
 * A reply bean for the version check: the server's fields plus localVersion, which stays null
 * until the app calls setLocalVersion.
 */
package com.jalderix.muslim.main.common.bean;

/**
 * The reply of version_info; changes is HTML. localVersion is set by the app, not the server.
 */
public class AppVersion {

    private String version;
    private String localVersion;
    private String download_url;
    /**
     * Holds the HTML as plain text; this class does no escaping or parsing of it.
     */
    private String changes;
    /**
     * False when not set, so a reply without this field counts as not forced.
     */
    private boolean force_update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
