package com.belvoro.hongcheng.bean;

/**
 * Reply of employer/updateAuntyInfo: code and message only.
 */
public class AuntInfoSaveBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
