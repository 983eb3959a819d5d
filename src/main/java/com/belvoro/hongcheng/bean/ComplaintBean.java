package com.belvoro.hongcheng.bean;

/**
 * Reply of worker/addCustomerComplain: only the code is read.
 */
public class ComplaintBean {

    private int code;

    public int getCode() {
        return code;
    }
}
