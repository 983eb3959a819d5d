/*
 * Contract a wheel reads its entries from: the text for an index, the number of entries and a
 * maximum length.
 */
package com.belvoro.hongcheng.wheel;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
