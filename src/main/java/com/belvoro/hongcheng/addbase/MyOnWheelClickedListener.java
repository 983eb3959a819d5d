/*
 * Callback told which item index of a wheel was clicked.
 */
package com.belvoro.hongcheng.addbase;

public interface MyOnWheelClickedListener {
	void onItemClicked(MyWheelView wheel, int itemIndex);
}
