/*
 * Listens to the device orientation sensor and passes its x value, the azimuth in degrees, to an
 * OnOrientationListener, but only when it moved more than one degree since the previous reading.
 * star() registers the listener at UI rate and stop() unregisters it; the listener can be set
 * before or after star().
 */
package com.belvoro.hongcheng.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：star()开始监听，方向变化超过1度时回调OnOrientationListener，stop()停止
 */
public class Direction_sensor implements SensorEventListener {

    private SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    private float lastX;

    public Direction_sensor(Context context) {
        // getSystemService may return null, which star() and stop() check before use.
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void star() {
        if (mSensorManager == null) {
            return;
        }
        // Returns null on devices without this sensor; then nothing is registered and no callbacks
        // arrive.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // Compared with the previous reading, not the last reported one, so a slow turn of
            // under one degree per event is never reported.
            if (Math.abs(x - lastX) > 1.0) {
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
            }
            // Updated on every event, whether or not it was reported.
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Passing null stops the callbacks but leaves the sensor registered.
     */
    public void setmOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
