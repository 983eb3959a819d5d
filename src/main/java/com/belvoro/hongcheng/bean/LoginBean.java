/*
 * Holds the login result: code and message carry the status, and data.userId holds the logged-in
 * user's id.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of user/login.
 */
public class LoginBean {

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

        /**
         * Kept as a String, so callers compare or store it as text.
         */
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
