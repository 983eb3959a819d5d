/*
 * Contract a wheel view reads items through: a count, a view per index that may reuse convertView,
 * a view for empty slots, and hooks to register data-change observers.
 */
package com.belvoro.hongcheng.addbase;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface MyWheelViewAdapter {
	int getItemsCount();
	View getItem(int index, View convertView, ViewGroup parent);
	View getEmptyItem(View convertView, ViewGroup parent);
	void registerDataSetObserver(DataSetObserver observer);
	void unregisterDataSetObserver(DataSetObserver observer);
}
