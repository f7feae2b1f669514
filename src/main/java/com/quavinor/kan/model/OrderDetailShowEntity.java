/*
 * Carries a start time and three strings (venue name, city name, cover path) through plain getters
 * and setters, with no logic.
 */
package com.quavinor.kan.model;

public class OrderDetailShowEntity {
    /**
     * startTime is a long that defaults to 0 until set; no unit conversion happens here.
     */
    private long startTime;
    private String stadiumName;
    private String cityName;
    private String coverPath;
    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getCoverPath() {
        return coverPath;
    }
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    public String getStadiumName() {
        return stadiumName;
    }
    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
