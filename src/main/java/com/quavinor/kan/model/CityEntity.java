/*
 * Pairs a city name with latitude and longitude as doubles; unset coordinates stay 0.0, which is a
 * real point, so a missing location cannot be told apart.
 */
package com.quavinor.kan.model;

/**
 * A city with its coordinates.
 */
public class CityEntity {
    private String city;
    private double lat;
    private double lng;

    public CityEntity() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
