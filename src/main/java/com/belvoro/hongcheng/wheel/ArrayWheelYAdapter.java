/*
 * Gives a wheel its entries from an array held by reference, turning each element into text with
 * toString.
 */
package com.belvoro.hongcheng.wheel;

public class ArrayWheelYAdapter<T> implements WheelAdapter {
    public static final int DEFAULT_LENGTH = -1;
    private T[] items;
    private int length;

    public ArrayWheelYAdapter(T[] items, int length) {
        this.items = items;
        // Returned unchanged by getMaximumLength; the one-argument constructor passes
        // DEFAULT_LENGTH, which is -1.
        this.length = length;
    }

    public ArrayWheelYAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    public String getItem(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < this.items.length?this.items[index].toString():null;
    }

    public int getItemsCount() {
        return this.items.length;
    }

    public int getMaximumLength() {
        return this.length;
    }
}
