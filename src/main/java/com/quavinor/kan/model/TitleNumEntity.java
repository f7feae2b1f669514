/*
 * Holds a project's follow and browse counts with its cover, subtitle and recWord strings, through
 * plain getters and setters.
 */
package com.quavinor.kan.model;

/**
 * Project title and counters.
 */
public class TitleNumEntity {
    /**
     * Plain ints set from outside; nothing here increments them or keeps them in step with any
     * list.
     */
    private int followNum;
    private int browseNum;
    private String coverPath;
    private String subtitle;
    private String recWord;

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRecWord() {
        return recWord;
    }

    public void setRecWord(String recWord) {
        this.recWord = recWord;
    }
}
