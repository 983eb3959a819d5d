/*
 * Plain stand-in for the Baidu map SDK's walk-navigation internals: the debug log, handed to
 * android.util.Log.
 */
package com.baidu.platform.comapi.wnplatform.c;

import android.util.Log;

public class a {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
