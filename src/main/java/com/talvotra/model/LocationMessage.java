package com.talvotra.model;

/**
 * The location carried by a location message, keyed by the message id.
 */
public class LocationMessage {
    public String mid;
    public Double latitude;
    public Double longitude;

    public LocationMessage() {
    }

    public LocationMessage(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


}
