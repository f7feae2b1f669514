/*
 * Describes one comment: who sent it, its text or audio, its praise state and counts, and a list
 * of nested replies of the same type, so threads form a tree. Plain accessors only; nothing keeps
 * childNum in step with the size of childCommentList, and the list stays null until set.
 */
package com.quavinor.kan.model;

import java.util.List;

/**
 * A comment with its child comments; isPraise and isEssence are 0/1, createTime is in UNIX seconds.
 */
public class CommentsEntity {
    private int id;
    private int sendId;
    private String sendName;
    private String photoUrl;
    private String content;
    /**
     * An int of seconds holds at most 2147483647 seconds after the epoch; to get milliseconds
     * multiply by 1000L, since 1600000000 * 1000 in int arithmetic overflows to a wrong, negative
     * value.
     */
    private int createTime;
    private int isPraise;
    private int praiseNum;
    private int isEssence;
    private int audioTime;
    private String audioUrl;
    private int rootId;
    private String receiveName;
    private int commentType;
    private int type;
    private float projectScore;
    /**
     * Stored apart from childCommentList, so it can differ from that list's size; a count shown to
     * users and the replies present are not tied together here.
     */
    private int childNum;
    /**
     * Typed as the parent class, so each reply can hold its own childCommentList and nesting has
     * no fixed depth; code walking it recursively should expect null lists at any level.
     */
    private List<CommentsEntity> childCommentList;

    /**
     * Leaves every int at 0, projectScore at 0.0 and every reference null.
     */
    public CommentsEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    /**
     * Sets only the flag; praiseNum is left as it was, so code that toggles a praise must change
     * both.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Takes any int, so a count lowered below 0 is stored as is.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getProjectScore() {
        return projectScore;
    }

    public void setProjectScore(float projectScore) {
        this.projectScore = projectScore;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public List<CommentsEntity> getChildCommentList() {
        return childCommentList;
    }

    /**
     * Stores the list reference given, with no copy; later changes to that list show through
     * getChildCommentList.
     */
    public void setChildCommentList(List<CommentsEntity> childCommentList) {
        this.childCommentList = childCommentList;
    }
}
