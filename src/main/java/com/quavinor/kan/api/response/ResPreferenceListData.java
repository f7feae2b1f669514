/*
 * Preference list response holding ServerPreferenceEntity items in preferenceList; the getter
 * hands back the stored list, not a copy.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ServerPreferenceEntity;

import java.util.List;

/**
 * 偏好列表信息
 */

public class ResPreferenceListData {
    private List<ServerPreferenceEntity> preferenceList;

    public List<ServerPreferenceEntity> getPreferenceList() {
        return preferenceList;
    }

    public void setPreferenceList(List<ServerPreferenceEntity> preferenceList) {
        this.preferenceList = preferenceList;
    }
}
