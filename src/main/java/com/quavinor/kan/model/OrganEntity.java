/*
 * Holds one organisation's profile text and images together with a list of its projects, all
 * through plain getters and setters.
 */
package com.quavinor.kan.model;

import java.util.List;

/**
 * An organisation with its projects.
 */
public class OrganEntity {
    private int organId;
    private String organName;
    private String logo;
    private String background;
    private String introduce;
    /**
     * Stored apart from projectList; nothing here ties it to the list's size, so the two can
     * differ, for example 12 here with a list of 5 entries.
     */
    private int projectNum;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * up in this object.
     */
    private List<LiveShowEntity> projectList;

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }

    public List<LiveShowEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<LiveShowEntity> projectList) {
        this.projectList = projectList;
    }
}
