/*
 * Holds the payment parameters returned when an order is paid or the balance is recharged. code
 * and message carry the reply status, and DataBean keeps the fields of both pay channels side by
 * side, so a caller reads the group that matches its trade type and leaves the other alone.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of order/payOrder and money/memberRecharge: WeChat fields (tradeType 1) or Alipay fields
 * (tradeType 2).
 */
public class GetPayResultBean {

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

    /**
     * Every field is a String, including money and timestamp, so numeric values arrive as text and
     * any arithmetic needs parsing first.
     */
    public static class DataBean {

        private String appid;
        private String body; //微信: 支付单号
        private String indentNum;
        private String money;
        private String noncestr;
        /**
         * PARTNER and SELLER keep the upper-case spelling of their reply keys, so their getters
         * carry it too (getPARTNER, getSELLER).
         */
        private String PARTNER;
        private String partnerid;
        private String prepayid;
        private String RSA_PRIVATE;
        private String RSA_PUBLIC;
        private String SELLER;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getBody() {
            return body;
        }

        public String getIndentNum() {
            return indentNum;
        }

        public String getMoney() {
            return money;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPARTNER() {
            return PARTNER;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getRSA_PRIVATE() {
            return RSA_PRIVATE;
        }

        public String getRSA_PUBLIC() {
            return RSA_PUBLIC;
        }

        public String getSELLER() {
            return SELLER;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
