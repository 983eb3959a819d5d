/*
 * Holds one article and a pointer to the next: data.map gives the title, picture, content and add
 * time, plus the following article's id and title.
 */
package com.belvoro.hongcheng.bean;

/**
 * Reply of news/selectNewsDetails. textId/newTitle name the next article (textId 0 = none).
 */
public class NewsDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        /**
         * addTime is a number: the screen formats it with SimpleDateFormat.format(Object).
         */
        public static class MapBean {

            private long addTime; //毫秒时间
            private String content;
            private String image;
            /**
             * newTitle is the next article's title while title is this one's; swapping them would
             * label the wrong article.
             */
            private String newTitle;
            /**
             * An int that stays 0 when the reply omits it, which is also the value meaning no next
             * article.
             */
            private int textId;
            private String title;

            public long getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getNewTitle() {
                return newTitle;
            }

            public int getTextId() {
                return textId;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
