package com.belvoro.hongcheng.choicetime;

/**
 * Callback that receives the dialog and the picked time in milliseconds.
 */
public interface OnDateSetListener {
    /**
     * @param dialog    The dialog associated with this listener.
     * @param millisecond 时间戳
     */
    void onDateSet(TimePickerDialog dialog, long millisecond);
}
