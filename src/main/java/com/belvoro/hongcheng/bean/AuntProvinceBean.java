/*
 * Province names come as a plain string list under data.provinces. data or the list is null when
 * its key is missing.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/allProvinces for the aunt filter.
 */
public class AuntProvinceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArrayList<String> provinces;

        public ArrayList<String> getProvinces() {
            return provinces;
        }
    }
}
