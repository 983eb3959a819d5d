/*
 * One page of aunts sits in data.workerList, and data.totalPage tells how many pages exist. A
 * pager should ask for more only while its page number is below totalPage. This bean carries no
 * status code, so success can only be judged by data being non-null.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/workerList: one page of aunts.
 */
public class AuntListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 0 when the key is missing, which stops any further paging.
         */
        private int totalPage;
        private ArrayList<WorkerListBean> workerList;

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<WorkerListBean> getWorkerList() {
            return workerList;
        }

        /**
         * price is the work status 0/1/2 and also printed as the wage.
         */
        public static class WorkerListBean {

            /**
             * Same ten fields as AuntDetailBean.WorkersBean, so rows of either list hold the same
             * data.
             */
            private int age;
            /**
             * Text in metres; for example, "850" is under a kilometre. Parse it before comparing.
             */
            private String distance; //米
            private String headImage;
            private int memberId;
            private String nickName;
            private int price;
            private String province;
            private String serviceName;
            private String unitsName;
            private int workerLevel;

            public int getAge() {
                return age;
            }

            public String getDistance() {
                return distance;
            }

            public String getHeadImage() {
                return headImage;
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

            public String getUnitsName() {
                return unitsName;
            }

            public int getWorkerLevel() {
                return workerLevel;
            }
        }
    }
}
