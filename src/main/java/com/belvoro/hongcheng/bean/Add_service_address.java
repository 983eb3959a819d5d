package com.belvoro.hongcheng.bean;

/**
 * Reply of address/addAddress (also read by the withdraw screen): code and message only.
 */
public class Add_service_address {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
