/*
 * Lists the discount granted to each employer level; data.list holds one row per level.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of employer/selectEmployerLevelAll: discount per employer level, 1..5.
 */
public class GradeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Kept as a double that stays 0.0 unless the reply sets it. Rows carry no level
             * number, so a level's discount is found only by its position in the list.
             */
            private double discount;

            public double getDiscount() {
                return discount;
            }
        }
    }
}
