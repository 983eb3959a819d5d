/*
 * Callback for a change of the selected value, with one overload for each wheel class;
 * implementers must supply both.
 */
package com.belvoro.hongcheng.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(WheelViewY wheel, int oldValue, int newValue);
}
