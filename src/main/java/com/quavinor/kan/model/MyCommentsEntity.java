/*
 * Holds one comment record as a plain bean. Constants name the category, comment-type and
 * info-type codes. The fields carry the comment body, optional audio, a list of child comments,
 * sender and receiver, and details of a linked info item or project. No method computes or checks
 * anything: each getter returns its field and each setter overwrites it, so nothing here ensures
 * that the codes match the constants.
 */
package com.quavinor.kan.model;

import java.util.List;

/**
 *         我的评论
 *         评论ID
 *         项目ID
 *         类型
 *         内容
 *         赞数
 *     接收者ID（可能为空）
 *         创建时间
 *         头像
 */
public class MyCommentsEntity {
    /**项目*/
    public static final int CATEGORY_PROJECT = 1;
    /**长评*/
    public static final int CATEGORY_LONG = 2;
    /**资讯*/
    public static final int CATEGORY_INFO = 3;

    /**分类查询所有*/
    public static final int COMMENT_TYPE_ALL = 0;
    /**分类查询检索分类普通评论*/
    public static final int COMMENT_TYPE_NORMAL = 1;
    /**分类查询检索分类语音评论*/
    public static final int COMMENT_TYPE_AUDIO = 2;

    /**资讯评论：1.话题 2.点评 3.片段 */
    public static final int INFO_TYPE_TOPIC = 1;
    /**
     * Continues the numbering begun by INFO_TYPE_TOPIC; no method in this class reads these
     * constants.
     */
    public static final int INFO_TYPE_REMARK = 2;
    public static final int INFO_TYPE_PIECE = 3;


    /**
     * id is a boxed Integer, unlike most fields here. It stays null until set, and getId then
     * returns null, which throws NullPointerException if a caller unboxes it into an int.
     */
    private Integer id;
    /**
     * 类型，1项目，2长评，3资讯参考category字典
     */
    private int category;
    /**
     * 子类型，如果是资讯和长评，取资讯id，如果是项目评论，取项目id
     */
    private Integer objectId;
    /**
     * 0无类型，1普通类型评论，2语音文字类型评论，3系统评论参考type字典
     */
    private int type;
    /**
     * 评论内容或语音描述
     */
    private String content;
    /**
     * 录音时间
     */
    private int audioTime;
    /**
     * 录音路径
     */
    private String audioUrl;
    /**
     * 子评论数据
     */
    private List<MyCommentsChild> childComments;
    /**
     * 用户评分
     */
    private double projectScore;
    /**
     * 点赞数量
     */
    private int praiseNum;
    /**
     * 发布者id
     */
    private int sendId;
    /**
     * 发布者昵称
     */
    private String sendName;
    /**
     * 接收者ID（可能为空）
     */
    private int receiveId;
    /**
     * 接收者昵称
     */
    private String receiveName;
    /**
     * 头像
     */
    private String photo;
    /**封面*/
    private String coverPath;
    /**副标题*/
    private String subTitle;
    /**用户推荐词*/
    private String word;
    /**关联资讯标题*/
    private String infoTitle;
    /**关联资讯图片*/
    private String infoImage;
    /**关联资讯h5链接*/
    private String h5Url;
    /**关联项目id*/
    private int projectId;
    /**关联资讯类型*/
    private int infoType;
    /**是否为精华*/
    private int isEssence;
    /**创建时间*/
    private int createTime;
    /**是否点赞*/
    private int isPraise;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * category is a primitive int, so an unset category reads as 0, which matches none of the
     * CATEGORY_ constants.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * objectId is also boxed and can be null. Which kind of id it holds depends on category, and
     * nothing here checks that the two agree.
     */
    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Returns the stored list itself, not a copy, or null if it was never set. Callers must handle
     * null, and any change they make to the list shows up in this object.
     */
    public List<MyCommentsChild> getChildComments() {
        return childComments;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible here.
     */
    public void setChildComments(List<MyCommentsChild> childComments) {
        this.childComments = childComments;
    }

    /**
     * projectScore is a double stored as set, with no rounding or range check.
     */
    public double getProjectScore() {
        return projectScore;
    }

    public void setProjectScore(double projectScore) {
        this.projectScore = projectScore;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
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

    /**
     * receiveId is a primitive int, so a missing receiver cannot be null and reads as 0 instead.
     */
    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoImage() {
        return infoImage;
    }

    public void setInfoImage(String infoImage) {
        this.infoImage = infoImage;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    /**
     * createTime is an int, so it holds whatever 32-bit value was set; nothing here converts or
     * formats it.
     */
    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    /**
     * isPraise is an int stored as given; no method toggles it or adjusts praiseNum alongside it.
     */
    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
