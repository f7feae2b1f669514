/*
 * Holds one app skin's look as a plain mutable bean: a status flag, plus colour strings and icon
 * image addresses for the top bar and for the bottom navigation in its unchecked and checked
 * states. Fields are only read and written through getter and setter pairs, and no method
 * computes, checks or converts a value, so adding a field only needs a matching pair.
 */
package com.quavinor.kan.model;

public class AppSkin {
    /**
     * These are the values stored in status, but setStatus never compares against them, so any
     * other int is kept unchanged and callers must test against these constants themselves.
     */
    public final static int SKIN_ENABLE = 1; // 使用中
    public final static int SKIN_DISABLE = 0; // 禁止使用

    private int id;
    /**
     * Defaults to 0, which equals SKIN_DISABLE, so a skin whose status was never set reads as
     * disabled.
     */
    private int status; //状态 1:正用 0:禁用
    private String topBackColor; //顶部栏背景颜色值

    /**
     * The four unchecked icon fields below cover the bottom tabs home, find, back and me, and pair
     * with the four checked ones further down; the class does not require either set to be filled.
     */
    private String bottomUncheckColor; //底部未点击状态模式颜色值
    private String uncheckHomeIconUrl; //底部首页导航未点击图标
    private String uncheckFindIconUrl; //底部发现导航未点击图标
    private String uncheckBackIconUrl; //底部返回导航未点击图标
    private String uncheckMeIconUrl; //底部我的导航未点击图标

    private String bottomCheckColor; //底部点击状态模式颜色值
    private String checkHomeIconUrl; //底部首页导航点击图标
    private String checkFindIconUrl; //底部发现导航点击图标
    private String checkBackIconUrl; //底部返回导航点击图标
    private String checkMeIconUrl; //底部我的导航点击图标

    /**
     * Kept apart from the two bottom colour values; nothing here chooses between the image and a
     * colour when both are set.
     */
    private String bottomImgUrl; //底部背景图片地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBottomImgUrl() {
        return bottomImgUrl;
    }

    public void setBottomImgUrl(String bottomImgUrl) {
        this.bottomImgUrl = bottomImgUrl;
    }

    public String getCheckHomeIconUrl() {
        return checkHomeIconUrl;
    }

    public void setCheckHomeIconUrl(String checkHomeIconUrl) {
        this.checkHomeIconUrl = checkHomeIconUrl;
    }

    public String getUncheckHomeIconUrl() {
        return uncheckHomeIconUrl;
    }

    /**
     * The parameter is spelled unCheck while the field and accessor use uncheck; the value is
     * stored unchanged either way.
     */
    public void setUncheckHomeIconUrl(String unCheckHomeIconUrl) {
        this.uncheckHomeIconUrl = unCheckHomeIconUrl;
    }

    public String getCheckFindIconUrl() {
        return checkFindIconUrl;
    }

    public void setCheckFindIconUrl(String checkFindIconUrl) {
        this.checkFindIconUrl = checkFindIconUrl;
    }

    public String getUncheckFindIconUrl() {
        return uncheckFindIconUrl;
    }

    public void setUncheckFindIconUrl(String unCheckFindIconUrl) {
        this.uncheckFindIconUrl = unCheckFindIconUrl;
    }

    public String getCheckBackIconUrl() {
        return checkBackIconUrl;
    }

    public void setCheckBackIconUrl(String checkBackIconUrl) {
        this.checkBackIconUrl = checkBackIconUrl;
    }

    public String getUncheckBackIconUrl() {
        return uncheckBackIconUrl;
    }

    public void setUncheckBackIconUrl(String unCheckBackIconUrl) {
        this.uncheckBackIconUrl = unCheckBackIconUrl;
    }

    public String getCheckMeIconUrl() {
        return checkMeIconUrl;
    }

    public void setCheckMeIconUrl(String checkMeIconUrl) {
        this.checkMeIconUrl = checkMeIconUrl;
    }

    public String getUncheckMeIconUrl() {
        return uncheckMeIconUrl;
    }

    public void setUncheckMeIconUrl(String unCheckMeIconUrl) {
        this.uncheckMeIconUrl = unCheckMeIconUrl;
    }


    public String getBottomCheckColor() {
        return bottomCheckColor;
    }

    public void setBottomCheckColor(String bottomCheckColor) {
        this.bottomCheckColor = bottomCheckColor;
    }

    public String getBottomUncheckColor() {
        return bottomUncheckColor;
    }

    public void setBottomUncheckColor(String bottomUncheckColor) {
        this.bottomUncheckColor = bottomUncheckColor;
    }

    public String getTopBackColor() {
        return topBackColor;
    }

    public void setTopBackColor(String topBackColor) {
        this.topBackColor = topBackColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
