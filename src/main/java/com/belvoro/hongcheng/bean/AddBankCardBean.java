package com.belvoro.hongcheng.bean;

/**
 * Reply of user/getVercode on the add-bank-card screen: the SMS session id.
 */
public class AddBankCardBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
