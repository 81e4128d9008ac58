package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (com.baidu.location, a device that cannot be had
 * here). LocationClient fills it from this machine's location setting.
 */
public class BDLocation {
    private final String city;
    private final String cityCode;
    private final double latitude;
    private final double longitude;

    BDLocation(String city, String cityCode, double latitude, double longitude) {
        this.city = city;
        this.cityCode = cityCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    /** Baidu's city code, e.g. "131" for 北京. */
    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The heading; this device has no compass, so it is always 0. */
    public float getDirection() {
        return 0f;
    }
}
