/*
 * Callbacks for the start and the end of a wheel's scrolling.
 */
package com.belvoro.hongcheng.addbase;

public interface MyOnWheelScrollListener {
	void onScrollingStarted(MyWheelView wheel);
	void onScrollingFinished(MyWheelView wheel);
}
