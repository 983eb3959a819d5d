/*
 * Holds the member fields the mine tab shows: data.member gives the head image, mobile and real
 * name.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of employer/selectEmployerInfo as read by the mine tab.
 */
public class MinefragmentBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MemberBean member;

        public MemberBean getMember() {
            return member;
        }

        /**
         * A narrow view of the member that PersonInfoShowBean reads in full from the same reply;
         * field names keep the reply's snake_case.
         */
        public static class MemberBean {

            private String head_image;
            private String mobile;
            private String real_name;

            public String getHead_image() {
                return head_image;
            }

            public String getMobile() {
                return mobile;
            }

            public String getReal_name() {
                return real_name;
            }
        }
    }
}
