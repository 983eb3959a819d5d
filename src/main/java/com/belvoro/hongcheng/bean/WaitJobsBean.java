/*
 * Carries four strings for one job entry: career name, status, work time and service address. The
 * constructor sets all four together, and setters can change each one afterwards.
 */
package com.belvoro.hongcheng.bean;

public class WaitJobsBean {

    private String careerName;
    private String careerStatus;
    private String workTime;
    private String serviceAddr;

    /**
     * There is no no-argument constructor, so every instance needs all four values at creation;
     * null arguments are stored unchanged.
     */
    public WaitJobsBean(String careerName, String careerStatus, String workTime, String serviceAddr) {
        this.careerName = careerName;
        this.careerStatus = careerStatus;
        this.workTime = workTime;
        this.serviceAddr = serviceAddr;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getCareerStatus() {
        return careerStatus;
    }

    public void setCareerStatus(String careerStatus) {
        this.careerStatus = careerStatus;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }
}
