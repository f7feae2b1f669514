/*
 * Project category response holding the ProjectType items in a list field named list.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ProjectType;

import java.util.List;

/**
 * 项目分类
 */

public class ResProjectTypeList {
    private List<ProjectType> list;

    public List<ProjectType> getList() {
        return list;
    }

    public void setList(List<ProjectType> list) {
        this.list = list;
    }
}
