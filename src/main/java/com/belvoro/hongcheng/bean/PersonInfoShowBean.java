/*
 * Holds the full member profile for the personal information screen: data.member gives age, head
 * image, id card, mobile, real name and sex.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of employer/selectEmployerInfo as read by the personal information screen.
 */
public class PersonInfoShowBean {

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
         * sex arrives as the text 男/女; age 0 means unset.
         */
        public static class MemberBean {

            /**
             * An int, so a reply without an age also reads 0, the same as unset.
             */
            private int age;
            private String head_image;
            /**
             * Kept as a String, so every digit or letter arrives unchanged.
             */
            private String id_card;
            private String mobile;
            private String real_name;
            /**
             * Text rather than a code, so any check compares strings, not numbers.
             */
            private String sex;

            public int getAge() {
                return age;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getId_card() {
                return id_card;
            }

            public String getMobile() {
                return mobile;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getSex() {
                return sex;
            }
        }
    }
}
