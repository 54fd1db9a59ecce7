package com.lv.imanara.core.module.data;

/**
 * Latitude and longitude as decimal strings; "0", "0" when not given.
 */
public class LVLocation {
    private final String lat;
    private final String lon;

    public LVLocation() {
        this("0", "0");
    }

    public LVLocation(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public double getLatToDouble() {
        return Double.parseDouble(lat);
    }

    public double getLonToDouble() {
        return Double.parseDouble(lon);
    }
}
