/*
 * Carries one alarm sound between the list that shows it and the code that plays or picks it, as
 * fields with a getter and setter each and no logic. Every field starts at its default: names and
 * paths null, both flags false, state 0 and progress 0.0.
 */
package com.jalderix.muslim.today.common.bean;

/**
 * One alarm sound of clock_mp3s: urlPath is downloaded to path, exitFile tells that path is on disk.
 * playState is 0 idle, 1 playing, 2 paused, 3 stopped; playProgress runs 0..360.
 */
public class ClockMp3 {

    private String name;
    private String nameEn;
    private String urlPath;
    private String path;
    /**
     * Set by whoever checks the disk; nothing here keeps it in step with path.
     */
    private boolean exitFile;
    private boolean choice;
    private int playState;
    /**
     * A double, so progress can sit between whole steps of its range.
     */
    private double playProgress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isExitFile() {
        return exitFile;
    }

    public void setExitFile(boolean exitFile) {
        this.exitFile = exitFile;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public double getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(double playProgress) {
        this.playProgress = playProgress;
    }
}
