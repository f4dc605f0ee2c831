/*
 * Holds a latitude and a longitude as doubles. Both default to 0.0 when unset, which cannot be
 * told apart from a real zero coordinate.
 */
package com.cymero.cloudjw.model;

/** 定位结果，以JSON交给页面 */
public class LocationModel {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
