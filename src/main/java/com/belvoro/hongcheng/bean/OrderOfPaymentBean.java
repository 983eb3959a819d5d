/*
 * Holds what a checkout needs: the employer's level with its discount, and the order's payment
 * info including the price and the account balance. The same shape comes back when the payment
 * page loads and when an order is created, so both paths read getData().getPayInfo() and
 * getHkEmployerLevel() alike.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of order/showPayInfo and order/insertOrder.
 */
public class OrderOfPaymentBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private HkEmployerLevelBean hkEmployerLevel;
        private PayInfoBean payInfo;

        public HkEmployerLevelBean getHkEmployerLevel() {
            return hkEmployerLevel;
        }

        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        public static class HkEmployerLevelBean {

            /**
             * Discount is a double and level an int; when the reply leaves them out they stay 0.0
             * and 0, so a reply without a level looks like a zero discount.
             */
            private double discount;
            private int level;

            public double getDiscount() {
                return discount;
            }

            public int getLevel() {
                return level;
            }
        }

        public static class PayInfoBean {

            /**
             * balance and money are Strings, so any comparison of balance against price needs both
             * parsed to numbers first.
             */
            private String balance;
            private String contacts;
            private String detail;
            /**
             * Order id as an int; the orderNum string of the order detail reply is not part of
             * this class.
             */
            private int id;
            private String money;
            private String name;
            private String otherInfo;
            private String outline;
            private String phone;
            private int serviceId;
            private String serviceTime;
            private String serviceUnit;
            private String time; //毫秒时间

            public String getBalance() {
                return balance;
            }

            public String getContacts() {
                return contacts;
            }

            public String getDetail() {
                return detail;
            }

            public int getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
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

            public String getTime() {
                return time;
            }
        }
    }
}
