/*
 * Pairs a title with a checked flag; the flag starts false and changes only through setIsChecked.
 */
package com.quavinor.kan.model;

/**
 * A topic type with its checked state.
 */
public class TopicTypeEntity {
    private String title;
    private boolean isChecked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
