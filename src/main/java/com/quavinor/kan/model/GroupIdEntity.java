package com.quavinor.kan.model;

/**
 * A chip group id.
 */
public class GroupIdEntity {
    private int materialGroupId;

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    public void setMaterialGroupId(int materialGroupId) {
        this.materialGroupId = materialGroupId;
    }
}
