package com.belvoro.hongcheng.bean;

/**
 * Reply of money/cardType: banktype sits at the top level, not under data.
 */
public class JudgeBankBean {

    private String banktype;
    private int code;

    public String getBanktype() {
        return banktype;
    }

    public int getCode() {
        return code;
    }
}
