/*
 * Callbacks for the start and end of scrolling, each overloaded for WheelView and WheelViewY, so
 * all four methods must be implemented.
 */
package com.belvoro.hongcheng.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingStarted(WheelViewY wheel);

    void onScrollingFinished(WheelView wheel);

    void onScrollingFinished(WheelViewY wheel);
}
