/*
 * Builds a real Activity and a MapView under Robolectric, calls a.b().a and b.b().a with parallel
 * arrays of longitudes, latitudes and kinds, and checks the markers the map then holds. In both
 * tests, a second call with a single point must leave exactly one marker, so the markers from the
 * first call are expected to be gone.
 */
package com.belvoro.hongcheng;

import android.app.Activity;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.wnplatform.g.a;
import com.baidu.platform.comapi.wnplatform.g.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The two map-overlay classes (issue 11): each call puts one marker per point on the map, in place of the last ones. */
@RunWith(RobolectricTestRunner.class)
public class MapOverlayTest {

    @Test
    public void routeGuideMarkersSkipUnknownKinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView map = new MapView(activity);
        // The middle kind equals RouteGuideKind.values().length, one past the last ordinal. The
        // test expects two markers, the second at (115, 25), so the middle point is the one left
        // without a marker.
        a.b().a(activity, new int[]{113, 114, 115}, new int[]{23, 24, 25}, new int[]{0, RouteGuideKind.values().length, 6});
        List<Marker> markers = map.getMap().getMarkers();
        assertEquals(2, markers.size());
        assertEquals(25, markers.get(1).getPosition().latitude, 0);
        assertEquals(115, markers.get(1).getPosition().longitude, 0);
        assertNotNull(markers.get(0).getIcon());

        // One point in, one marker out, at latitude 39.
        a.b().a(activity, new int[]{116}, new int[]{39}, new int[]{5});
        assertEquals(1, map.getMap().getMarkers().size());
        assertEquals(39, map.getMap().getMarkers().get(0).getPosition().latitude, 0);
    }

    @Test
    public void waypointMarkersOnePerPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView map = new MapView(activity);
        // Each of the two points is expected to get a marker, and the second marker must have an
        // icon.
        b.b().a(activity, new int[]{113, 114}, new int[]{23, 24}, new int[]{1, 2});
        assertEquals(2, map.getMap().getMarkers().size());
        assertNotNull(map.getMap().getMarkers().get(1).getIcon());

        b.b().a(activity, new int[]{116}, new int[]{39}, new int[]{1});
        assertEquals(1, map.getMap().getMarkers().size());
        assertEquals(116, map.getMap().getMarkers().get(0).getPosition().longitude, 0);
    }
}
