/*
 * Contract between a wheel picker and its data. The wheel asks for item views by index and can
 * offer a recycled view to reuse, requests a placeholder view for empty slots, registers observers
 * to hear of data changes, and shares a PickerConfig that can be read and replaced.
 */
package com.belvoro.hongcheng.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.belvoro.hongcheng.choicetime.PickerConfig;

/**
 * Supplies item views to a wheel view.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    PickerConfig getConfig();

    void setConfig(PickerConfig config);

}
