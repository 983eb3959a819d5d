/*
 * One page of orders sits under data.orderList, with data.page and data.totalPage beside it.
 * Comparing the two shows whether more remain: page 2 of totalPage 3 means one more request. code
 * and message sit beside data so a failed call can be reported.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of order/orderList: one page of orders.
 */
public class EmpWaitJobsBean {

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

        private ArrayList<OrderListBean> orderList;
        private int page;
        /**
         * When missing, both page and totalPage read 0, so page < totalPage is false and paging
         * stops.
         */
        private int totalPage;

        public ArrayList<OrderListBean> getOrderList() {
            return orderList;
        }

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class OrderListBean {

            /**
             * continueIndent and isDelete are int flags that are 0 when missing.
             */
            private int continueIndent;
            private String detail;
            private int id;
            private int isDelete;
            private String name;
            private String outline;
            private int status;
            /**
             * Parse it with Long.parseLong before formatting; a non-numeric value throws
             * NumberFormatException.
             */
            private String time; //毫秒时间

            public int getContinueIndent() {
                return continueIndent;
            }

            public String getDetail() {
                return detail;
            }

            public int getId() {
                return id;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public String getName() {
                return name;
            }

            public String getOutline() {
                return outline;
            }

            public int getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
