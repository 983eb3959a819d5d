/*
 * Holds the member's saved service addresses: each row has an id, an outline, a detail line, and
 * the contact's name and cellphone.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of address/selectAddress: the member's service addresses.
 */
public class Service_Address {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HkMemberAddressBean> hkMemberAddress;

        public List<HkMemberAddressBean> getHkMemberAddress() {
            return hkMemberAddress;
        }

        /**
         * Field names mix snake_case and plain keys (u_cellphone, uname) as sent, so the getters
         * keep the same spelling.
         */
        public static class HkMemberAddressBean {

            private String detail; //门牌号
            /**
             * The int id picks out one address; it stays 0 when the reply omits it.
             */
            private int id;
            private String outline;
            private String u_cellphone;
            private String uname;

            public String getDetail() {
                return detail;
            }

            public int getId() {
                return id;
            }

            public String getOutline() {
                return outline;
            }

            public String getU_cellphone() {
                return u_cellphone;
            }

            public String getUname() {
                return uname;
            }
        }
    }
}
