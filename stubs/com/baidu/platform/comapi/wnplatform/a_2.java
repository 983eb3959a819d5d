/*
 * Plain stand-in for the Baidu map SDK's walk-navigation internals: the navigation state. c() is
 * the navigation type; the stand-in runs type 1 only (waypoint markers are then labelled, not
 * numbered).
 */
package com.baidu.platform.comapi.wnplatform;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public int c() {
        return 1;
    }
}
