/*
 * Holds one page of the member's messages: data carries the rows plus page and totalPage, the
 * current page number and how many pages exist.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of news/messageList. The message keys are upper case as the server sends them.
 */
public class MyInformationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<MessageListBean> messageList;
        /**
         * Both are ints that stay 0 when absent, so a reply without paging looks like page 0 of 0.
         */
        private int page;
        private int totalPage;

        public ArrayList<MessageListBean> getMessageList() {
            return messageList;
        }

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class MessageListBean {

            private int checkstatus; //1 已读 0 未读
            /**
             * Kept as a String here, while MyInformationDetaliBean stores creatdate as a long.
             */
            private String CREATDATE; //毫秒时间
            private int ID;
            private String MESSAGE;

            public int getCheckstatus() {
                return checkstatus;
            }

            public String getCREATDATE() {
                return CREATDATE;
            }

            public int getID() {
                return ID;
            }

            public String getMESSAGE() {
                return MESSAGE;
            }
        }
    }
}
