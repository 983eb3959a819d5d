/*
 * Turns text items into wheel item views. Subclasses give the item count and getItemText. This
 * class makes or reuses a centred single-line TextView for each index, and a blank one for slots
 * outside the data. Observers go into a list that is created on the first registration.
 */
package com.belvoro.hongcheng.addbase;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter whose items are single-line TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {
	/** Item text colour */
	public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
	/** Item text size, sp */
	public static final int DEFAULT_TEXT_SIZE = 16;

	protected Context context;
	private List<DataSetObserver> datasetObservers;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Text of the item at index, null for an index outside the data.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes return null, and MyWheelView then puts a plain placeholder view in
		// that slot.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = getTextView(convertView);
		CharSequence text = getItemText(index);
		view.setText(text != null ? text : "");
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		view.setText("");
		return view;
	}

	private TextView getTextView(View convertView) {
		// A TextView passed in is reused as it is, with its current colour and size, so only newly
		// made views get the defaults below.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		// 10dp converted to pixels, for example 30 px at top and bottom at density 3.0.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}
}
