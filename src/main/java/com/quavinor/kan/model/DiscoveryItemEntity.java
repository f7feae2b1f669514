/*
 * Wraps one discovery feed entry: an int type plus four payload fields, for a topic, a comment, a
 * chip and a rerun history, with plain getters and setters.
 */
package com.quavinor.kan.model;

public class DiscoveryItemEntity {
    public final static int TYPE_TOPIC = 1; //子类型话题
    public final static int TYPE_COMMENT = 2; //个人评论
    public final static int TYPE_INFO_CHIP = 3; //个人专家切片
    public final static int TYPE_RERUN = 4; //重播

    /**
     * Nothing ties this to the payloads: setType accepts any int and no setter clears the other
     * three fields, so a reader has to pick the field by checking type.
     */
    private int type;
    private InfoTopicEntity topic;
    private InfoCommentEntity comment;
    private InfoChipEntity chip;
    private ReRunEntity history;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InfoChipEntity getChip() {
        return chip;
    }

    public void setChip(InfoChipEntity chip) {
        this.chip = chip;
    }

    public ReRunEntity getHistory() {
        return history;
    }

    public void setHistory(ReRunEntity history) {
        this.history = history;
    }

    public InfoCommentEntity getComment() {
        return comment;
    }

    public void setComment(InfoCommentEntity comment) {
        this.comment = comment;
    }

    public InfoTopicEntity getTopic() {
        return topic;
    }

    public void setTopic(InfoTopicEntity topic) {
        this.topic = topic;
    }
}
