/*
 * Maps the home page reply for the home tab: code is the status, and DataBean holds banner slides,
 * news headlines, one recommended aunt and the service list. Compared with HomeBean it drops the
 * ad, gives each banner an id and a url, and replaces the recommended service with a recommended
 * person. Every nested class has only getters.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of home/index as read by the home tab (NewHomeFragment).
 */
public class NewHomeBean {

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
         * Three lists and one object: recommendAY is a single entry, so it is null when absent
         * rather than empty.
         */
        private List<BannerListBean> bannerList;
        private List<NewsBean> news;
        private RecommendAYBean recommendAY;
        private List<ServiceBean> service;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public RecommendAYBean getRecommendAY() {
            return recommendAY;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        /**
         * Each slide carries its own id, image and url, which HomeBean's banner rows lack.
         */
        public static class BannerListBean {

            private int id;
            private String image;
            private String url;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * modifyDate is kept as a String, so the millisecond value must be parsed to a number
         * before formatting.
         */
        public static class NewsBean {

            private int id;
            private String modifyDate; //毫秒时间
            private String title;

            public int getId() {
                return id;
            }

            public String getModifyDate() {
                return modifyDate;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The recommended aunt; serve is her service name.
         */
        public static class RecommendAYBean {

            private String headImg;
            /**
             * The id is a String here, while the service and news ids in this reply are ints.
             */
            private String id;
            private String name;
            private String phone;
            private String serve;

            public String getHeadImg() {
                return headImg;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getServe() {
                return serve;
            }
        }

        /**
         * Same fields as HomeBean.DataBean.ServiceBean but a distinct type tied to this reply.
         */
        public static class ServiceBean {

            private String icon;
            private int id;
            private String name;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
