/*
 * The fields have no setters and no constructor assigns them, so they are filled reflectively when
 * the reply is parsed, and their names must match the reply's keys. Missing keys leave objects and
 * lists null and ints 0, so callers must check data, comment, workerInformation and workers before
 * use. DataBean keeps the manager flat as customer* strings and nests three shapes: CommentBean
 * rows, one WorkerInformationBean for the aunt shown, and WorkersBean rows for the others.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/employeeDetail: the aunt, her manager (customer*), comments on her and other aunts
 * of the same service (workers, paged by totalPage).
 */
public class AuntDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the key is missing.
         */
        private ArrayList<CommentBean> comment;
        private String customerHeadImage;
        private String customerLevelName;
        private String customerName;
        private String customerNumber; //经理人电话
        private String customerScope;
        private String profile; //阿姨的自我介绍
        private int totalPage;
        /**
         * A single object, unlike the two lists beside it; null when absent.
         */
        private WorkerInformationBean workerInformation;
        private ArrayList<WorkersBean> workers;

        public ArrayList<CommentBean> getComment() {
            return comment;
        }

        public String getCustomerHeadImage() {
            return customerHeadImage;
        }

        public String getCustomerLevelName() {
            return customerLevelName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerNumber() {
            return customerNumber;
        }

        public String getCustomerScope() {
            return customerScope;
        }

        public String getProfile() {
            return profile;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public WorkerInformationBean getWorkerInformation() {
            return workerInformation;
        }

        public ArrayList<WorkersBean> getWorkers() {
            return workers;
        }

        /**
         * commentLevel rates the comment itself, while level ranks the person who wrote it. Both
         * are 0 when missing.
         */
        public static class CommentBean {

            private String comment;
            private String commentDate;
            private int commentLevel;
            private String headImage;
            private int level; //评论人(雇主)等级
            private String nickName;
            private String serviceName;

            public String getComment() {
                return comment;
            }

            public String getCommentDate() {
                return commentDate;
            }

            public int getCommentLevel() {
                return commentLevel;
            }

            public String getHeadImage() {
                return headImage;
            }

            public int getLevel() {
                return level;
            }

            public String getNickName() {
                return nickName;
            }

            public String getServiceName() {
                return serviceName;
            }
        }

        /**
         * price is the work status 0/1/2 and also printed as the wage; serviceId is text ("22"...).
         */
        public static class WorkerInformationBean {

            /**
             * Unlike WorkersBean this has address and serviceId but no distance or province.
             */
            private String address;
            private int age;
            private String headImage;
            /**
             * memberId is 0 when missing, which no real member id would normally be, so it can
             * flag an empty record.
             */
            private int memberId;
            private String nickName;
            private int price;
            private String serviceId;
            private String serviceName;
            private String unitsName;
            private int workerLevel;

            public String getAddress() {
                return address;
            }

            public int getAge() {
                return age;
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

            public String getServiceId() {
                return serviceId;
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

        /**
         * These ten fields are the same as AuntListBean.WorkerListBean, so rows from either reply
         * carry identical data.
         */
        public static class WorkersBean {

            private int age;
            /**
             * Metres kept as text, so it must be parsed before comparing or sorting. For example,
             * "1500" is 1.5 km.
             */
            private String distance; //米
            private String headImage;
            private int memberId;
            private String nickName;
            /**
             * An int, so fractional amounts cannot be held.
             */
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
