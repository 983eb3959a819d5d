package com.belvoro.hongcheng.bean;

/**
 * Generic reply (code, message); data carries the SMS sessionId after user/getVercode.
 */
public class BaseBean {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
