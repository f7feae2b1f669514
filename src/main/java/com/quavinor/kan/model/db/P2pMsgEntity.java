/*
 * Holds one point-to-point chat message as a LitePal record: sender and receiver identity, body
 * text, type, thread, media details, and sent/read flags. Because it extends DataSupport, LitePal
 * maps its fields to table columns, and saving or querying goes through the inherited methods. The
 * setters store values as given, with no checks. The MSG_TYPE_ constants list the string values
 * meant for msgType. The COLUMN_ constants give uppercase column names for the time, body, from/to
 * and chat-id fields; none exists for msgId, isSend, isRead or the media fields.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

/**
 * 点对点消息表
 */
public class P2pMsgEntity extends DataSupport {

    /**
     * Text key, separate from the numeric row id that LitePal manages for DataSupport records.
     */
    private String msgId;          //点对点消息ID
    /**
     * Kept as int rather than boolean; nothing in this class gives meaning to its values, so
     * callers decide what counts as sent.
     */
    private int    isSend;
    private int    isRead;
    /**
     * These two ids stand apart from fromUserId and toUserId, and nothing here copies between
     * them, so callers must fill both pairs.
     */
    private int    chatSelfUserId;
    private int    chatUserId;

    /**
     * Plain long with no unit set here; sorting or comparing by COLUMN_TIME depends on every
     * writer using the same unit.
     */
    private long   time;
    private String msg;

    private String fromJid;
    private int    fromUserId;
    private String fromUserName;
    private String fromUserIcon;

    private String toJid;
    private int    toUserId;
    private String toUserName;
    private String toUserIcon;

    private String thread;
    /**
     * Free string; it is expected to hold one of the MSG_TYPE_ values below, but the setter does
     * not enforce this.
     */
    private String msgType;

    /**
     * Media name, path and length start as null, null and 0 and stay so unless set; nothing here
     * ties them to msgType.
     */
    private String mediaName;
    private String mediaPath;
    private long   mediaLength;

    /**
     * Uppercase strings compared by callers; a value outside this set can still be stored through
     * setMsgType.
     */
    public static final String MSG_TYPE_TEXT  = "TEXT";
    public static final String MSG_TYPE_IMAGE = "IMAGE";
    public static final String MSG_TYPE_AUDIO = "AUDIO";
    public static final String MSG_TYPE_VIDEO = "VIDEO";
    public static final String MSG_TYPE_NONE  = "NONE";

    /**
     * Column names written in upper case, to be used in query conditions in place of the
     * camel-case field names.
     */
    public static final String COLUMN_TIME = "TIME";
    public static final String COLUMN_MSG = "MSG";
    public static final String COLUMN_FROM_JID = "FROM_JID";
    public static final String COLUMN_FROM_USER_ID = "FROM_USER_ID";
    public static final String COLUMN_FROM_USER_NAME = "FROM_USER_NAME";
    public static final String COLUMN_FROM_USER_ICON = "FROM_USER_ICON";
    public static final String COLUMN_THREAD = "THREAD";
    public static final String COLUMN_TO_JID = "TO_JID";
    public static final String COLUMN_TO_USER_ID = "TO_USER_ID";
    public static final String COLUMN_TO_USER_NAME = "TO_USER_NAME";
    public static final String COLUMN_TO_USER_ICON = "TO_USER_ICON";
    public static final String COLUMN_MSG_TYPE = "MSG_TYPE";

    public static final String COLUMN_CHAT_SELF_ID = "CHAT_SELF_ID";
    public static final String COLUMN_CHAT_USER_ID = "CHAT_USER_ID";

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getChatSelfUserId() {
        return chatSelfUserId;
    }

    public void setChatSelfUserId(int chatSelfUserId) {
        this.chatSelfUserId = chatSelfUserId;
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFromJid() {
        return fromJid;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserIcon() {
        return fromUserIcon;
    }

    public void setFromUserIcon(String fromUserIcon) {
        this.fromUserIcon = fromUserIcon;
    }

    public String getToUserIcon() {
        return toUserIcon;
    }

    public void setToUserIcon(String toUserIcon) {
        this.toUserIcon = toUserIcon;
    }

    public String getToJid() {
        return toJid;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public long getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(long mediaLength) {
        this.mediaLength = mediaLength;
    }

    /**
     * Leaves out msgId and isSend, so two messages that differ only in those fields print the
     * same.
     */
    @Override
    public String toString() {
        return "P2pMsgEntity{" +
                "time=" + time +
                ", msg='" + msg + '\'' +
                ", fromJid='" + fromJid + '\'' +
                ", fromUserId=" + fromUserId +
                ", fromUserName='" + fromUserName + '\'' +
                ", fromUserIcon='" + fromUserIcon + '\'' +
                ", toJid='" + toJid + '\'' +
                ", toUserId=" + toUserId +
                ", toUserName='" + toUserName + '\'' +
                ", toUserIcon='" + toUserIcon + '\'' +
                ", thread='" + thread + '\'' +
                ", msgType='" + msgType + '\'' +
                ", isRead=" + isRead +
                ", chatUserId=" + chatUserId +
                ", chatSelfUserId=" + chatSelfUserId +
                ", mediaName='" + mediaName + '\'' +
                ", mediaPath='" + mediaPath + '\'' +
                ", mediaLength=" + mediaLength +
                '}';
    }
}
