/*
 * Holds the list of services: code and message give the status, and each data.serviceList row
 * pairs an int id with an icon and a name.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/getServiceList.
 */
public class ServiceItemBean {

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
         * An ArrayList returned as the stored object, so a caller that sorts or filters it in
         * place changes this bean.
         */
        private ArrayList<ServiceListBean> serviceList;

        public ArrayList<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public static class ServiceListBean {

            private String icon;
            private int id;
            private String name;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
