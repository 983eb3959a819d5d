/*
 * Holds the parsed reply for one manager's detail page: a status code, the manager's own profile
 * in CustomerMapBean, and one page of the workers listed under her together with the total page
 * count. The nested classes form a tree that mirrors the reply: the top level holds DataBean, and
 * DataBean holds the profile and the worker list. Every class has only getters, and nothing in
 * these classes writes the fields.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/selectCustomerDetail: one manager and a page of the aunts she manages.
 */
public class ServicerDetailBean {

    /**
     * Status code of the reply as received; nothing in this class interprets it.
     */
    private int code;
    /**
     * Stays null unless the reply supplied a data object, so check it before reading the profile
     * or the workers.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CustomerMapBean customerMap;
        /**
         * Page count for workerList; as an int it defaults to 0, so a missing value and a real 0
         * look the same.
         */
        private int totalPage;
        /**
         * Holds only the current page of workers, and is null rather than empty when the reply
         * omits it.
         */
        private ArrayList<WorkerListBean> workerList;

        public CustomerMapBean getCustomerMap() {
            return customerMap;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<WorkerListBean> getWorkerList() {
            return workerList;
        }

        /**
         * The manager's profile; rated and the other text fields are kept as strings exactly as
         * sent, so any numeric use needs parsing by the caller.
         */
        public static class CustomerMapBean {

            private String eduName;
            private String headImg;
            private String levelname;
            private String name;
            private String phone;
            private String province;
            private String qq;
            private String rated;
            private String scopeService;
            /**
             * Like workNum, this defaults to 0 when the reply leaves it out.
             */
            private int seekCount;
            private int workNum;

            public String getEduName() {
                return eduName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getLevelname() {
                return levelname;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getQq() {
                return qq;
            }

            public String getRated() {
                return rated;
            }

            public String getScopeService() {
                return scopeService;
            }

            public int getSeekCount() {
                return seekCount;
            }

            public int getWorkNum() {
                return workNum;
            }
        }

        /**
         * One worker of the page; latitude and longitude are strings and must be parsed before any
         * map or distance use, while price and workerLevel are plain ints.
         */
        public static class WorkerListBean {

            private int age;
            private String headImage;
            private String latitude;
            private String longitude;
            private int memberId;
            private String nickName;
            private int price;
            private String province;
            private String serviceName;
            private int workerLevel;

            public int getAge() {
                return age;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getMemberId() {
                return memberId;
            }

            public String getNickName() {
                return nickName;
            }

            public int getPrice() {
                return price;
            }

            public String getProvince() {
                return province;
            }

            public String getServiceName() {
                return serviceName;
            }

            public int getWorkerLevel() {
                return workerLevel;
            }
        }
    }
}
