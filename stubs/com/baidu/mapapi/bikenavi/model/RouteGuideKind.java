/*
 * Plain stand-in for the Baidu map SDK: the kinds of route-guide point. The route-guide overlay
 * takes a kind by its index (ordinal) and skips indexes past the last kind.
 */
package com.baidu.mapapi.bikenavi.model;

public enum RouteGuideKind {
    START,
    GO_STRAIGHT,
    TURN_LEFT,
    TURN_RIGHT,
    TURN_BACK,
    WAYPOINT,
    END
}
