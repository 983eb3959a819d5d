/*
 * Carries the question list: code holds the reply status, and data.question holds rows that each
 * pair a question text with its answer and an int id.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of common/question.
 */
public class FaqBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<QuestionBean> question;

        public List<QuestionBean> getQuestion() {
            return question;
        }

        /**
         * One FAQ entry; id is an int, so an entry without an id reads as 0 rather than null.
         */
        public static class QuestionBean {

            private int id;
            private String question;
            private String answer;

            public int getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
