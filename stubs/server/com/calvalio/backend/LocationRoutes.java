// Stand-in for the SDK's backend: names the place of a position, the nearest of the places it holds.
package com.calvalio.backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationRoutes {
    public static final String GEOCODE = "/api/location/geocode";

    public static final class Place {
        final String country;
        final String province;
        final String city;
        final String cityGeocode;
        final double latitude;
        final double longitude;

        Place(String country, String province, String city, String cityGeocode, double latitude, double longitude) {
            this.country = country;
            this.province = province;
            this.city = city;
            this.cityGeocode = cityGeocode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public final List<Place> places = new CopyOnWriteArrayList<>();

    public void addPlace(String country, String province, String city, String cityGeocode, double latitude, double longitude) {
        places.add(new Place(country, province, city, cityGeocode, latitude, longitude));
    }

    /** lat and lng of the device; fails with 404 while no place is known or the position is unreadable. */
    public Map<String, Object> geocode(Map<String, String> params) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lng = Double.parseDouble(params.get("lng"));
        } catch (RuntimeException e) {
            return BackendStandIn.fail(400, "invalid position");
        }
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : places) {
            double distance = Math.hypot(place.latitude - lat, place.longitude - lng);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        if (nearest == null) {
            return BackendStandIn.fail(404, "unknown place");
        }
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("country", nearest.country);
        reply.put("province", nearest.province);
        reply.put("city", nearest.city);
        reply.put("city_geocode", nearest.cityGeocode);
        return reply;
    }
}
