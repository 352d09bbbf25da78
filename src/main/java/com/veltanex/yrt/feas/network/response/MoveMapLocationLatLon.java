/*
 * Value object set once through its six-argument constructor and read through getters, with no
 * setters. Latitude and longitude are primitive doubles, so they are never null, while the four
 * text fields may be null. Argument order matters: latitude comes before longitude, and swapping
 * the two still compiles without any warning.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 地图上选定的位置（EventBus事件）
 */
public class MoveMapLocationLatLon {
    private double latitude;
    private double longitude;
    private String address;
    private String province;
    private String city;
    private String adCode;

    public MoveMapLocationLatLon(double latitude, double longitude, String address, String province, String city, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.province = province;
        this.city = city;
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
