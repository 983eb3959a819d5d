/*
 * Plain stand-in for the Baidu map SDK's walk-navigation internals: the images of a route-guide
 * marker, {image above, image below} as drawable resource ids (Android's own drawables).
 */
package com.baidu.platform.comapi.walknavi.f.a;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;

public class c {

    public static int[] a(RouteGuideKind kind) {
        int up;
        switch (kind) {
            case START:
                up = android.R.drawable.ic_menu_mylocation;
                break;
            case TURN_LEFT:
                up = android.R.drawable.ic_media_previous;
                break;
            case TURN_RIGHT:
                up = android.R.drawable.ic_media_next;
                break;
            case TURN_BACK:
                up = android.R.drawable.ic_menu_revert;
                break;
            case WAYPOINT:
                up = android.R.drawable.ic_menu_myplaces;
                break;
            case END:
                up = android.R.drawable.star_on;
                break;
            default:
                up = android.R.drawable.arrow_up_float;
                break;
        }
        return new int[]{up, android.R.drawable.arrow_down_float};
    }
}
