/*
 * Supplies wheel labels for a contiguous range of integers, one item for each value from minValue
 * to maxValue inclusive. Each label is format applied to the value, followed by unit. The adapter
 * also carries a PickerConfig for the wheel.
 */
package com.belvoro.hongcheng.choicetime;

import android.content.Context;

import com.belvoro.hongcheng.adapter.WheelViewAdapter;
import com.belvoro.hongcheng.addbase.AbstractWheelTextAdapter;

/**
 * Wheel items for the numbers minValue..maxValue, shown with format and a unit (年/月/日).
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter implements WheelViewAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String unit;
    private PickerConfig config;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the range returns null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            // Example: minValue 1, format "%02d", unit 月 and index 8 give "09月".
            return String.format(format, minValue + index) + unit;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1..12 gives 12 items; a maxValue below minValue gives a count
        // of zero or less.
        return maxValue - minValue + 1;
    }

    @Override
    public PickerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PickerConfig config) {
        this.config = config;
    }
}
