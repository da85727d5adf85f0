/*
 * Holds the province id, city name and queried IP of one lookup, all kept as strings; each field
 * stays null until its setter is called.
 */
package com.rendalio.location;

/**
 * Result of one IP location lookup.
 */
public class LocationIPResult {
    private String province_id;
    private String city_name;
    private String ip;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
