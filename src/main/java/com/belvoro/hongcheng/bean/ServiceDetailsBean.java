/*
 * Holds one service's detail: the service itself with its name, picture, price and HTML notice,
 * the list of included content items, and the price unit. The three parts are separate objects,
 * each null when the reply leaves it out.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/serviceObjectDetail. The price label is price + "元/" + servicePriceUnits.name.
 */
public class ServiceDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ServiceBean service;
        private ArrayList<ServiceContentBean> serviceContent;
        private ServicePriceUnitsBean servicePriceUnits;

        public ServiceBean getService() {
            return service;
        }

        public ArrayList<ServiceContentBean> getServiceContent() {
            return serviceContent;
        }

        public ServicePriceUnitsBean getServicePriceUnits() {
            return servicePriceUnits;
        }

        public static class ServiceBean {

            private String alert; //HTML
            private String image;
            private String name;
            /**
             * An int, so the price is a whole number; for price 120 and unit name 小时 the label
             * reads 120元/小时.
             */
            private int price;
            private String serviceobject;

            public String getAlert() {
                return alert;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public String getServiceobject() {
                return serviceobject;
            }
        }

        /**
         * Each content row has its own icon, id and name, like the service rows in the other
         * replies.
         */
        public static class ServiceContentBean {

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
         * Only the unit name is kept; it forms the text after 元/ in the price label.
         */
        public static class ServicePriceUnitsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
