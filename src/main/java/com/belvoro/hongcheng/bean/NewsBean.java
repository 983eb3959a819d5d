package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of news/selectNewsAll: one page of news. The row class is named List and sits beside
 * DataBean, so inside this file List means NewsBean.List, not java.util.List.
 */
public class NewsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<NewsBean.List> list;
        private int totalPage;

        public ArrayList<NewsBean.List> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    public static class List {

        private long id;
        private String title;
        private String image;
        private String modifyDate; //毫秒时间
        private String content;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public String getContent() {
            return content;
        }
    }
}
