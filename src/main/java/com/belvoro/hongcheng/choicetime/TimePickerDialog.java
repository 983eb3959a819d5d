/*
 * Shows a bottom-anchored dialog with year, month and day wheels, first set to today, and reports
 * the picked date as epoch milliseconds at local midnight. Builder fills one PickerConfig and
 * build() hands it to a new fragment; the config supplies the toolbar colour and the callback, and
 * every wheel adapter gets the same config. initView() sets the year and month adapters and
 * positions before it calls updateDays(), which reads them. After that, each change on the year or
 * month wheel rebuilds the day wheel so its length fits the chosen month.
 */
package com.belvoro.hongcheng.choicetime;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.addbase.MyOnWheelChangedListener;
import com.belvoro.hongcheng.addbase.MyWheelView;
import com.belvoro.hongcheng.utils.PickerContants;

import java.util.Calendar;

/**
 * 日期选择框: 年 月 日 三个滚轮, 从底部弹出; 点确定时把所选日期(当天0点)的毫秒值交给 OnDateSetListener
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned only in newIntance, so the dialog expects to be created through Builder.build().
     */
    PickerConfig mPickerConfig;
    private MyWheelView year, month, day;
    /**
     * Index 0 of the year wheel stands for minYear, and every conversion from index to year adds
     * it back.
     */
    private int minYear = PickerContants.DEFAULT_MIN_YEAR;

    private static TimePickerDialog newIntance(PickerConfig pickerConfig) {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.mPickerConfig = pickerConfig;
        return timePickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DiaLog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet along
        // the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_time_picker, null);
        view.findViewById(R.id.time_picker_toolbar).setBackgroundColor(mPickerConfig.mThemeColor);
        view.findViewById(R.id.time_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.time_picker_sure).setOnClickListener(this);
        year = (MyWheelView) view.findViewById(R.id.time_picker_year);
        month = (MyWheelView) view.findViewById(R.id.time_picker_month);
        day = (MyWheelView) view.findViewById(R.id.time_picker_day);

        Calendar now = Calendar.getInstance();
        // Covers YEAR_COUNT years from minYear; for example, minYear 1970 with a count of 100 runs
        // from 1970 to 2069.
        year.setViewAdapter(newAdapter(minYear, minYear + PickerContants.YEAR_COUNT - 1, "%d", "年"));
        // The position is the offset from minYear, e.g. 2024 with minYear 1970 gives index 54.
        year.setCurrentItem(now.get(Calendar.YEAR) - minYear);
        month.setViewAdapter(newAdapter(PickerContants.MIN_MONTH, PickerContants.MAX_MONTH, PickerContants.FORMAT, "月"));
        // Calendar.MONTH is zero-based (January is 0), which matches the first month being item 0
        // of the wheel.
        month.setCurrentItem(now.get(Calendar.MONTH));
        // The day adapter must exist before setCurrentItem below; updateDays builds it from the
        // year and month just set.
        updateDays();
        // Subtracting MIN_DAY turns the day of the month into a wheel index.
        day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - PickerContants.MIN_DAY);

        // Only year and month change the number of days, so the day wheel gets no listener.
        MyOnWheelChangedListener listener = new MyOnWheelChangedListener() {
            @Override
            public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        year.addChangingListener(listener);
        month.addChangingListener(listener);
        return view;
    }

    private NumericWheelAdapter newAdapter(int min, int max, String format, String unit) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(getActivity(), min, max, format, unit);
        adapter.setConfig(mPickerConfig);
        return adapter;
    }

    /**
     * 日滚轮的天数随所选年月变化
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields so that only this year, month and day 1 count; the
        // month index is already the zero-based Calendar month.
        calendar.set(minYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        // Example: February 2024 gives 29 and February 2023 gives 28.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before the adapter is replaced so that the user's day can be kept where possible.
        int current = day.getCurrentItem();
        day.setViewAdapter(newAdapter(PickerContants.MIN_DAY, maxDay, PickerContants.FORMAT, "日"));
        // Clamps to the last day: with MIN_DAY 1, index 30 (the 31st) becomes 29 (the 30th) on a
        // move to April.
        day.setCurrentItem(Math.min(current, maxDay - PickerContants.MIN_DAY));
    }

    private long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The other fields stay cleared, so the result is local midnight of the picked date.
        calendar.set(minYear + year.getCurrentItem(), month.getCurrentItem(),
                day.getCurrentItem() + PickerContants.MIN_DAY);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        // Cancel and sure both dismiss the dialog; only sure, and only when a callback is set,
        // delivers the date.
        if (v.getId() == R.id.time_picker_sure && mPickerConfig.mCallBack != null) {
            mPickerConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
        }
        dismiss();
    }

    /**
     * Each setter writes into one shared PickerConfig and build() passes that same object, so two
     * build() calls give dialogs that share one config.
     */
    public static class Builder {
        PickerConfig mPickerConfig;

        public Builder() {
            mPickerConfig = new PickerConfig();
        }

        public Builder setType(Type type) {
            mPickerConfig.mType = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            mPickerConfig.mThemeColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mPickerConfig.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newIntance(mPickerConfig);
        }
    }
}
