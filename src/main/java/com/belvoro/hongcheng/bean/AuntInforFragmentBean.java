/*
 * One reply fills both the aunt and the manager sections through two independent maps under data.
 * An empty {} for customerMap still maps to an object, with every String null and id 0. A "no
 * manager" check must therefore look at its fields, e.g. id == 0, not at whether the reference is
 * null.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of worker/workerAndCustomer: the aunt (workerMap) and her manager (customerMap, {} when none).
 */
public class AuntInforFragmentBean {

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
        private WorkerMapBean workerMap;

        public CustomerMapBean getCustomerMap() {
            return customerMap;
        }

        public WorkerMapBean getWorkerMap() {
            return workerMap;
        }

        public static class CustomerMapBean {

            /**
             * The key is headImg here but headImage in WorkerMapBean; each field must match its
             * own map's key.
             */
            private String headImg;
            private int id;
            private String levelname;
            private String name;
            private String phone;
            private String province;
            private String qq;
            private String scopeService;

            public String getHeadImg() {
                return headImg;
            }

            public int getId() {
                return id;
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

            public String getScopeService() {
                return scopeService;
            }
        }

        public static class WorkerMapBean {

            /**
             * Money as text, so arithmetic or comparison needs parsing first.
             */
            private String balance;
            private String headImage;
            private String mobile;
            private String nickName;
            private String serviceName;
            /**
             * An int level that defaults to 0 when missing.
             */
            private int workerLevel;

            public String getBalance() {
                return balance;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickName() {
                return nickName;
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
