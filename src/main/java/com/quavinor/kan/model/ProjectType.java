/*
 * Holds one category's id, name and two icon strings with plain getters and setters.
 */
package com.quavinor.kan.model;

/**
 * A project category.
 */
public class ProjectType {
    private int id;
    private String typeName;
    /**
     * typeIcon and typeIconBig are independent strings; neither is derived from the other, so each
     * must be set on its own and either may be null.
     */
    private String typeIcon;
    private String typeIconBig;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTypeIconBig() {
        return typeIconBig;
    }

    public void setTypeIconBig(String typeIconBig) {
        this.typeIconBig = typeIconBig;
    }
}
