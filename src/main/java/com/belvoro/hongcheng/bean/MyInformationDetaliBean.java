/*
 * Holds one message's full text and creation time, read through data.message.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of news/message: data.message is an object, not a String.
 */
public class MyInformationDetaliBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MessageBean message;

        public MessageBean getMessage() {
            return message;
        }

        public static class MessageBean {

            /**
             * A long here, unlike the String CREATDATE of the list reply, so no parsing is needed
             * before use as a time.
             */
            private long creatdate; //毫秒时间
            private String message;

            public long getCreatdate() {
                return creatdate;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
