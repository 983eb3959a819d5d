/*
 * Maps the home page reply for the old home screen: code is the reply status, and DataBean groups
 * the parts of the page, which are an ad image, banner images, news headlines, one recommended
 * service and a service list. Each part is a plain nested class with getters only, so the object
 * is read-only once filled; fields the reply leaves out stay null, or 0 for ints.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of home/index as read by the old HomeFragment.
 */
public class HomeBean {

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
         * ad and recommendService are single objects, while bannerList, news and service are lists
         * read in reply order.
         */
        private AdBean ad;
        private List<BannerListBean> bannerList;
        private List<NewsBean> news;
        private RecommendServiceBean recommendService;
        private List<ServiceBean> service;

        public AdBean getAd() {
            return ad;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public RecommendServiceBean getRecommendService() {
            return recommendService;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public static class AdBean {

            private String part; //图片名

            public String getPart() {
                return part;
            }
        }

        public static class BannerListBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * Same fields as NewHomeBean.DataBean.NewsBean but a separate class, so rows from the two
         * replies cannot be passed in place of each other.
         */
        public static class NewsBean {

            private int id;
            private String title;
            private String modifyDate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getModifyDate() {
                return modifyDate;
            }
        }

        public static class RecommendServiceBean {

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

        /**
         * Same fields as RecommendServiceBean, kept as its own type for the rows of the service
         * list.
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
