package com.belvoro.hongcheng.bean;

/**
 * Reply of money/deleteBankCard: code and message only.
 */
public class BankCradDeleteBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
