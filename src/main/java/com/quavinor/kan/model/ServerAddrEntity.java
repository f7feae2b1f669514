/*
 * Pairs an int area code with an area name; nothing here links areas into a province, city and
 * district tree.
 */
package com.quavinor.kan.model;

/**
 * An administrative area (province, city or district).
 */
public class ServerAddrEntity {
    private int areaCode;
    private String areaName;

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
