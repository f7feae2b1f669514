/*
 * Wraps a response's list of RecommendEntity items. The field stays null until setRecommendList is
 * called, and the getter returns the same reference.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.RecommendEntity;

import java.util.List;

public class ResRecommList {
    /**
     * 项目推荐列表
     */
    private List<RecommendEntity> recommendList;

    public List<RecommendEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendEntity> recommendList) {
        this.recommendList = recommendList;
    }

}
