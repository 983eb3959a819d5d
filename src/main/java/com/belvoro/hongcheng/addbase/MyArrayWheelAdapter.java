/*
 * Wheel adapter over a fixed array that shows each element as text.
 */
package com.belvoro.hongcheng.addbase;

import android.content.Context;

public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private T items[];

	public MyArrayWheelAdapter(Context context, T[] items) {
		super(context);

		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// CharSequence items are returned unchanged, keeping any styling; other items show
			// toString(), so an Integer 5 shows as "5".
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}


}
