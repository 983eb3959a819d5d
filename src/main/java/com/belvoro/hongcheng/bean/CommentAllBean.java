/*
 * All comments arrive in one list under data.hkComment with no page count, so one reply holds them
 * all. Most keys are snake_case (create_date, head_image, real_name), except employerLevel. Each
 * field name must match its key exactly, or that field stays null or 0.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of worker/selectByWorkerId: all comments on one aunt.
 */
public class CommentAllBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<HkCommentBean> hkComment;

        public ArrayList<HkCommentBean> getHkComment() {
            return hkComment;
        }

        /**
         * real_name is the employer, name the service.
         */
        public static class HkCommentBean {

            private String content;
            /**
             * Date text is kept as sent; its format is set by the reply, not parsed here.
             */
            private String create_date;
            /**
             * employerLevel and level are separate ints, each 0 when missing. Do not swap them.
             */
            private int employerLevel;
            private String head_image;
            private int level;
            private String name;
            private String real_name;

            public String getContent() {
                return content;
            }

            public String getCreate_date() {
                return create_date;
            }

            public int getEmployerLevel() {
                return employerLevel;
            }

            public String getHead_image() {
                return head_image;
            }

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public String getReal_name() {
                return real_name;
            }
        }
    }
}
