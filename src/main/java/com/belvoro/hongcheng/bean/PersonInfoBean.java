package com.belvoro.hongcheng.bean;

/**
 * Reply of employer/updateEmployerInfo: code and message only.
 */
public class PersonInfoBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
