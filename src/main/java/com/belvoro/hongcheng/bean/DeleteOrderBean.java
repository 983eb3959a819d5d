package com.belvoro.hongcheng.bean;

/**
 * Reply of the order actions (cancel, confirm, status change): code and message only.
 */
public class DeleteOrderBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
