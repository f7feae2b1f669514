/*
 * Wraps the list of LiveShowEntity sessions for a recommendation. The field is null until
 * setRecommendDetailsList stores a list, which the getter returns unchanged.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.LiveShowEntity;

import java.util.List;

public class ResRecommSessionList {
    private List<LiveShowEntity> recommendDetailsList;

    public List<LiveShowEntity> getRecommendDetailsList() {
        return recommendDetailsList;
    }

    public void setRecommendDetailsList(List<LiveShowEntity> recommendDetailsList) {
        this.recommendDetailsList = recommendDetailsList;
    }
}
