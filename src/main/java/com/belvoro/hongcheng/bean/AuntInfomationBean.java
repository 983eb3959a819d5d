/*
 * One member record is nested under data.member, so readers go code, then data, then member,
 * checking each for null because a missing key leaves that object null. age, id and level default
 * to 0 when absent; every other field, including mobile and id_card, arrives as text.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of employer/selectAuntyInfo: the aunt's own profile.
 */
public class AuntInfomationBean {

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
         * A single record, not a list; there is no paging here.
         */
        private MemberBean member;

        public MemberBean getMember() {
            return member;
        }

        /**
         * sex arrives as the text 男/女; name is the aunt's service name.
         */
        public static class MemberBean {

            /**
             * Location is split into province, city and county plus a free address line. Joining
             * them for display is up to the reader.
             */
            private String address;
            private int age;
            private String city;
            private String county;
            private String head_image;
            private int id;
            /**
             * id_card is a String, so leading zeros or a trailing letter are kept as sent.
             */
            private String id_card;
            private int level;
            private String mobile;
            private String name;
            private String profile;
            private String province;
            private String real_name;
            private String sex;

            public String getAddress() {
                return address;
            }

            public int getAge() {
                return age;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getHead_image() {
                return head_image;
            }

            public int getId() {
                return id;
            }

            public String getId_card() {
                return id_card;
            }

            public int getLevel() {
                return level;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getProfile() {
                return profile;
            }

            public String getProvince() {
                return province;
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
