/*
 * Pairs a long show time, an int status code and a boolean checked flag, with plain accessors and
 * no logic.
 */
package com.quavinor.kan.model;

public class ProjectShowTimeEntity {
    /**
     * projectStatus 项目状态
     * projectShowTime 观演时间
     * isChecked 是否选中
     */

    private long projectShowTime;
    private int projectStatus;
    private boolean isChecked;
    /**
     * isChecked starts false and changes only through setIsChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }



    /**
     * projectShowTime is a long that defaults to 0 until set.
     */
    public long getProjectShowTime() {
        return projectShowTime;
    }
    public void setProjectShowTime(long projectShowTime) {
        this.projectShowTime = projectShowTime;
    }
    public int getProjectStatus() {
        return projectStatus;
    }
    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

}
