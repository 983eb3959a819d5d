/*
 * Holds one page of the manager list reply: the managers of that page in hkCustomerService and the
 * page count in totalPage. Each HkCustomerServiceBean carries the summary fields of one manager
 * and has only getters.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/selectCcustomer: one page of managers.
 */
public class ServicerListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null rather than empty when the reply has no list, so iterate only after a null check.
         */
        private ArrayList<HkCustomerServiceBean> hkCustomerService;
        /**
         * Defaults to 0 when the reply leaves it out, the same value as a real count of zero.
         */
        private int totalPage;

        public ArrayList<HkCustomerServiceBean> getHkCustomerService() {
            return hkCustomerService;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class HkCustomerServiceBean {

            private String headImg;
            private int id;
            private String levelname;
            private String name;
            private String province;
            private String scopeService;
            private int seekCount;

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

            public String getProvince() {
                return province;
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
