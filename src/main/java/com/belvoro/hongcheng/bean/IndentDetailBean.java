/*
 * Holds one order's detail: DataBean bundles the caller's employer level, one comment on the
 * order, the order itself and the assigned worker's profile. Screens read it top down through
 * getData() and then one of the three maps. Each nested class exposes only getters, and objects
 * the reply leaves out stay null while ints stay 0.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of order/selectOrderDetail. hkComment is one object here (a list in CommentAllBean).
 */
public class IndentDetailBean {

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
         * Employer level as a plain int, not a nested object; it stays 0 when the reply omits it.
         */
        private int employerLevel;
        private HkCommentBean hkComment;
        private OrderMapBean orderMap;
        private WorkerMapBean workerMap;

        public int getEmployerLevel() {
            return employerLevel;
        }

        public HkCommentBean getHkComment() {
            return hkComment;
        }

        public OrderMapBean getOrderMap() {
            return orderMap;
        }

        public WorkerMapBean getWorkerMap() {
            return workerMap;
        }

        /**
         * A single comment whose snake_case fields (head_image, real_name) differ from the
         * camelCase fields of the order and worker maps.
         */
        public static class HkCommentBean {

            private String content;
            private String createDate;
            private String head_image;
            /**
             * A plain int with no range check, so any value the reply sends is kept as is.
             */
            private int level;
            private String real_name;

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getHead_image() {
                return head_image;
            }

            public int getLevel() {
                return level;
            }

            public String getReal_name() {
                return real_name;
            }
        }

        /**
         * Dates and texts arrive as Strings while continueIndent, serviceId, status and workerId
         * are ints, so status codes compare as numbers and dates need parsing before use as times.
         */
        public static class OrderMapBean {

            private String contacts;
            private int continueIndent;
            private String createDate;
            private String demandInfo;
            private String detail;
            private String name;
            private String orderNum;
            private String otherInfo;
            private String outline;
            private String phone;
            private int serviceId;
            private String serviceTime;
            private String serviceUnit;
            /**
             * Order state as an int code; this class gives no names to its values.
             */
            private int status;
            private String time;
            /**
             * Id of the assigned worker; it stays 0 when the reply sends no worker id.
             */
            private int workerId;

            public String getContacts() {
                return contacts;
            }

            public int getContinueIndent() {
                return continueIndent;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getDemandInfo() {
                return demandInfo;
            }

            public String getDetail() {
                return detail;
            }

            public String getName() {
                return name;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getOtherInfo() {
                return otherInfo;
            }

            public String getOutline() {
                return outline;
            }

            public String getPhone() {
                return phone;
            }

            public int getServiceId() {
                return serviceId;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public String getServiceUnit() {
                return serviceUnit;
            }

            public int getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public int getWorkerId() {
                return workerId;
            }
        }

        /**
         * Worker summary with camelCase fields: picture, nick name and service name.
         */
        public static class WorkerMapBean {

            private String headImage;
            private String nickName;
            private String serviceName;

            public String getHeadImage() {
                return headImage;
            }

            public String getNickName() {
                return nickName;
            }

            public String getServiceName() {
                return serviceName;
            }
        }
    }
}
