/*
 * Holds the list of RelationProjectEntity items returned as related projects. It is null until
 * setProjectList stores one, and the getter returns it unchanged.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.RelationProjectEntity;

import java.util.List;

public class ResRelationProject {

    /**
     * 相 关 项 目
     */
    private List<RelationProjectEntity> projectList;

    public List<RelationProjectEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<RelationProjectEntity> projectList) {
        this.projectList = projectList;
    }

}
