/*
 * Holds the profile of the manager who looks after an aunt: data.customerMap gives the name,
 * picture, level name, education, contact fields, province, rating, service scope and a seek
 * count.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of worker/selectCustomerParticulars: the aunt's manager.
 */
public class ServiceInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CustomerMapBean customerMap;

        public CustomerMapBean getCustomerMap() {
            return customerMap;
        }

        public static class CustomerMapBean {

            private String eduName;
            private String headImg;
            private String levelname;
            private String name;
            private String phone;
            private String province;
            /**
             * Both phone and qq are Strings, so they keep every character as sent.
             */
            private String qq;
            /**
             * rated is text, not a number, so any ordering by rating needs parsing.
             */
            private String rated;
            private String scopeService;
            /**
             * The only int field here; it stays 0 when the reply omits it.
             */
            private int seekCount;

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
        }
    }
}
