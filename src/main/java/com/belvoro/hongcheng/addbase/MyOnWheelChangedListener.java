/*
 * Callback given the wheel plus its old and new values when it changes.
 */
package com.belvoro.hongcheng.addbase;

public interface MyOnWheelChangedListener {
	void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
