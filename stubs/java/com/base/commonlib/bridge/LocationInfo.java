// Stand-in for the location bridge's result: the place found for the device and whether location permission was granted.
package com.base.commonlib.bridge;

public class LocationInfo {
    private final String country;
    private final String province;
    private final String city;
    private final String cityGeocode;
    private final String permissionGranted;

    public LocationInfo(String country, String province, String city, String cityGeocode, String permissionGranted) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityGeocode = cityGeocode;
        this.permissionGranted = permissionGranted;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCity_geocode() {
        return cityGeocode;
    }

    /** "1" when the app holds a location permission, else "0". */
    public String getPermission_granted() {
        return permissionGranted;
    }
}
