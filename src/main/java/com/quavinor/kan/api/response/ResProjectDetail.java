/*
 * Carries a project's detail reply, parsed from JSON into getter and setter pairs: contact phone,
 * overall and own score, follow flag, the project itself with its sessions, and the introduction
 * and preview videos. The last two reuse ResShowDetail's nested ShowIntroduce and VideoItem, so
 * both detail replies share those shapes.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.LiveShowEntity;
import java.util.List;

/**
 * Project detail reply; isFollow is 0/1.
 */
public class ResProjectDetail {
    private String phone;
    /**
     * Both scores are floats, so fractional values such as 4.5 parse as sent; a missing score
     * stays 0.
     */
    private float score;
    private float myScore;
    /**
     * Kept as the server's int rather than a boolean; an absent field reads as 0.
     */
    private int isFollow;
    private LiveShowEntity project;
    /**
     * Sessions use LiveShowEntity, the same type as project, unlike ResShowDetail's session.
     */
    private List<LiveShowEntity> session;
    private ResShowDetail.ShowIntroduce showIntroduce;
    private List<ResShowDetail.VideoItem> videoList;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getMyScore() {
        return myScore;
    }

    public void setMyScore(float myScore) {
        this.myScore = myScore;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public LiveShowEntity getProject() {
        return project;
    }

    public void setProject(LiveShowEntity project) {
        this.project = project;
    }

    public List<LiveShowEntity> getSession() {
        return session;
    }

    public void setSession(List<LiveShowEntity> session) {
        this.session = session;
    }

    public ResShowDetail.ShowIntroduce getShowIntroduce() {
        return showIntroduce;
    }

    public void setShowIntroduce(ResShowDetail.ShowIntroduce showIntroduce) {
        this.showIntroduce = showIntroduce;
    }

    public List<ResShowDetail.VideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ResShowDetail.VideoItem> videoList) {
        this.videoList = videoList;
    }
}
