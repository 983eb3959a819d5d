package com.belvoro.hongcheng.choicetime;

/**
 * Settings of a TimePickerDialog, set through TimePickerDialog.Builder.
 */
public class PickerConfig {

    public Type mType = Type.ALL;
    /** Colour of the title bar and the wheels' middle lines */
    public int mThemeColor = 0xFF09A0FF;
    public OnDateSetListener mCallBack;
}
