/*
 * Three distinct int codes for the locating, failed and succeeded states, usable as switch cases.
 */
package com.belvoro.hongcheng.bean;

/**
 * 定位状态常量
 */

public class LocateState {
    public static final int LOCATING = 111; // 定位中
    public static final int FAILED = 666;    //定位失败
    public static final int SUCCESS = 888;   //定位成功
}
