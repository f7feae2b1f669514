/*
 * Wraps one home page entry: an int type and five payload fields for a banner, an organisation, a
 * live session, a project and a news item, each set on its own through plain getters and setters.
 */
package com.quavinor.kan.model;

public class HomeLivePageEntity {
    public final static int TYPE_HOME_PAGE_LIVE = 0x01; //展示直播信息
    public final static int TYPE_HOME_PAGE_ORGAN = 0x02; //展示组织或项目信息
    public final static int TYPE_HOME_PAGE_ACTIVITY = 0x03; //展示活动信息
    public final static int TYPE_HOME_PAGE_RECOMMEND_PROJECT = 0x04; //展示推荐项目信息
    public final static int TYPE_HOME_PAGE_INFO = 0x05; //展示新闻

    /**
     * Defaults to 0, which matches none of the five constants, and setType stores any int without
     * checking it.
     */
    private int type; //操作类型：0x01：正在直播的项目；0x02:组织信息动态；0x03:banner信息
    private ActivityEntity homeImg; //banner信息
    private OrganEntity organInfo; //组织信息
    private LiveShowEntity simpleLiveSession; //直播信息
    /**
     * Uses the same LiveShowEntity type as simpleLiveSession, so the two are told apart only by
     * which field holds the value, not by their class.
     */
    private LiveShowEntity projectInfo; //项目信息
    private NewsInfoEntity newsInfo; //新闻信息

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ActivityEntity getHomeImg() {
        return homeImg;
    }

    public void setHomeImg(ActivityEntity homeImg) {
        this.homeImg = homeImg;
    }

    public OrganEntity getOrganInfo() {
        return organInfo;
    }

    public void setOrganInfo(OrganEntity organInfo) {
        this.organInfo = organInfo;
    }


    public LiveShowEntity getSimpleLiveSession() {
        return simpleLiveSession;
    }

    public void setSimpleLiveSession(LiveShowEntity simpleLiveSession) {
        this.simpleLiveSession = simpleLiveSession;
    }

    public LiveShowEntity getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(LiveShowEntity projectInfo) {
        this.projectInfo = projectInfo;
    }

    public NewsInfoEntity getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfoEntity newsInfo) {
        this.newsInfo = newsInfo;
    }
}
