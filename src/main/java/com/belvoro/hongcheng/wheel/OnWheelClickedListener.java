/*
 * Callback for a click on a WheelView item, which passes the index of that item.
 */
package com.belvoro.hongcheng.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
