/*
 * Each PriceBean pairs an integer wage with the unit text it is quoted in, under data.price. Being
 * ints, wages carry no fractions. The list is null when absent.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of employer/priceList for the aunt filter.
 */
public class AuntWagesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PriceBean> price;

        public List<PriceBean> getPrice() {
            return price;
        }

        public static class PriceBean {

            private int price;
            private String unitsName;

            public int getPrice() {
                return price;
            }

            public String getUnitsName() {
                return unitsName;
            }
        }
    }
}
