/*
 * One page of account entries sits in data.list, with data.totalPage for paging. Each entry keeps
 * date, amount and trade type as strings, so readers parse them before use.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of money/selectMemberAccountDetail (type 1): one page of account entries.
 */
public class ConsumptionRecordBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<ListBean> list;
        private int totalPage;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            /**
             * Milliseconds as text. Long.parseLong is needed before building a Date, and a
             * non-numeric value throws NumberFormatException.
             */
            private String create_date; //毫秒时间
            /**
             * Amount as text; its format and sign are whatever the reply sends.
             */
            private String money;
            private String trade_type;

            public String getCreate_date() {
                return create_date;
            }

            public String getMoney() {
                return money;
            }

            public String getTrade_type() {
                return trade_type;
            }
        }
    }
}
