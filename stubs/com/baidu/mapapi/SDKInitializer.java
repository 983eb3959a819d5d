/*
 * Plain stand-in for the Baidu map SDK: SDK start-up. The stand-ins need no native engine, key
 * check or network, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
