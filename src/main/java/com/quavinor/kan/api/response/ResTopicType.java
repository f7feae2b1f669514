/*
 * Holds the list of TopicTypeEntity items for a topic type response. The list stays null until
 * setTopicTypeList is called.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.TopicTypeEntity;

import java.util.List;

public class ResTopicType {
   private List<TopicTypeEntity> topicTypeList;

    public List<TopicTypeEntity> getTopicTypeList() {
        return topicTypeList;
    }

    public void setTopicTypeList(List<TopicTypeEntity> topicTypeList) {
        this.topicTypeList = topicTypeList;
    }
}
