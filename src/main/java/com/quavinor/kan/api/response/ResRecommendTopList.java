/*
 * Holds a response's list of RecommendTopEntity items under recommendList. It is null until set,
 * and the getter returns the stored reference.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.RecommendTopEntity;

import java.util.List;

public class ResRecommendTopList {
    private List<RecommendTopEntity> recommendList;

    public List<RecommendTopEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendTopEntity> recommendList) {
        this.recommendList = recommendList;
    }
}
