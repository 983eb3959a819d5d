/*
 * Holds the member's balance together with their saved bank cards; the card list reply and the
 * withdrawal page reply share this shape, so either fills the same DataBean.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of money/bankCardList and money/withDrawPage.
 */
public class MineBankCardBean {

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

    public static class DataBean {

        /**
         * Balance is text, not a number, so it must be parsed before any arithmetic.
         */
        private String balance;
        /**
         * A concrete ArrayList that the getter hands out as the same object, so changes made
         * through the getter alter this bean.
         */
        private ArrayList<BankCardListBean> bankCardList;

        public String getBalance() {
            return balance;
        }

        public ArrayList<BankCardListBean> getBankCardList() {
            return bankCardList;
        }

        public static class BankCardListBean {

            private String bankCardId;
            private String bankName;
            private String cardNo;
            private String type;

            public String getBankCardId() {
                return bankCardId;
            }

            public String getBankName() {
                return bankName;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getType() {
                return type;
            }
        }
    }
}
