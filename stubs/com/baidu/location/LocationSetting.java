/*
 * Plain stand-in for the Baidu location SDK: the "device" behind LocationClient. There is no
 * GPS here; the location is a setting that a test or a run gives as Java system properties:
 *
 *   baidu.location.latitude   latitude, bd09ll degrees, e.g. 39.915   (required for a fix)
 *   baidu.location.longitude  longitude, bd09ll degrees, e.g. 116.404 (required for a fix)
 *   baidu.location.city       city name, e.g. 北京市                   (optional)
 *   baidu.location.address    street address, e.g. 北京市东城区东长安街 (optional)
 *
 * The properties are read each time a location is reported or a search answers, so they may be
 * set or changed at any time. Without latitude and longitude the device has no fix.
 */
package com.baidu.location;

public final class LocationSetting {

    public static final String LATITUDE = "baidu.location.latitude";
    public static final String LONGITUDE = "baidu.location.longitude";
    public static final String CITY = "baidu.location.city";
    public static final String ADDRESS = "baidu.location.address";

    private LocationSetting() {
    }

    /** True when both coordinates are set and are numbers. */
    public static boolean hasFix() {
        return number(LATITUDE) != null && number(LONGITUDE) != null;
    }

    public static double latitude() {
        Double v = number(LATITUDE);
        return v == null ? 0 : v;
    }

    public static double longitude() {
        Double v = number(LONGITUDE);
        return v == null ? 0 : v;
    }

    /** The city of the setting, or null when not set. */
    public static String city() {
        return text(CITY);
    }

    /** The address of the setting, or null when not set. */
    public static String address() {
        return text(ADDRESS);
    }

    private static String text(String key) {
        String v = System.getProperty(key);
        return v == null || v.trim().length() == 0 ? null : v.trim();
    }

    private static Double number(String key) {
        String v = text(key);
        if (v == null) {
            return null;
        }
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
