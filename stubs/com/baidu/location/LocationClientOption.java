/*
 * Plain stand-in for the Baidu location SDK: the options of a LocationClient. The coordinate type
 * and GPS switch are kept but change nothing (the setting is already bd09ll); setIsNeedAddress
 * decides whether city and address are reported; a scan span of 1000 ms or more repeats the
 * report every span, a smaller one reports once per start().
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType;
    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;

    public LocationClientOption() {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
