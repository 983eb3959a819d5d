/*
 * Plain stand-in for the Baidu search SDK: the place maker behind the search stand-ins. There is
 * no map data here, so the places a search finds are made from what it is given: a name (the
 * keyword, or the address of the location setting) and a centre point. Five places: the name at
 * the centre, and the name's east, west, south and north side about 100 m away.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class NearbyPlaces {

    private static final String[] SIDES = {"", "东侧", "西侧", "南侧", "北侧"};
    private static final double[][] OFFSETS = {{0, 0}, {0, 0.001}, {0, -0.001}, {-0.001, 0}, {0.001, 0}};

    private NearbyPlaces() {
    }

    /** The names of the places made from name, centre first. */
    public static List<String> names(String name) {
        List<String> names = new ArrayList<String>();
        for (String side : SIDES) {
            names.add(name + side);
        }
        return names;
    }

    /** The places made from name around centre, with the given address and city. */
    public static List<PoiInfo> around(String name, LatLng centre, String address, String city) {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        List<String> names = names(name);
        for (int i = 0; i < names.size(); i++) {
            PoiInfo poi = new PoiInfo();
            poi.name = names.get(i);
            poi.location = new LatLng(centre.latitude + OFFSETS[i][0], centre.longitude + OFFSETS[i][1]);
            poi.address = address;
            poi.city = city;
            String key = poi.name + "@" + poi.location.latitude + "," + poi.location.longitude;
            poi.uid = UUID.nameUUIDFromBytes(key.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
            places.add(poi);
        }
        return places;
    }
}
