/*
 * The JSON parser fills preferenceList through its setter. Each item is already the database model
 * type from model.db, with no separate reply type in between.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.db.PreferenceEntity;
import java.util.List;

/**
 * Reply of preference, stored as PreferenceEntity rows.
 */
public class ResPreference {
    private List<PreferenceEntity> preferenceList;

    public List<PreferenceEntity> getPreferenceList() {
        return preferenceList;
    }

    public void setPreferenceList(List<PreferenceEntity> preferenceList) {
        this.preferenceList = preferenceList;
    }
}
