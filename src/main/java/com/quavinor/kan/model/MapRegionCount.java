/*
 * Pairs a city name with a count and a latitude/longitude pair, stored as plain fields with
 * getters and setters.
 */
package com.quavinor.kan.model;

/**
 * Number of shows in a city, for the map.
 */
public class MapRegionCount {
    private String city;
    private int num;
    /**
     * Doubles with no range check, so an unset point reads as 0.0, 0.0.
     */
    private double lat;
    private double lon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
