/*
 * Wraps the province names used by the manager filter; both data and provinces stay null when the
 * reply lacks them.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of employer/allProvinces for the manager filter.
 */
public class ServicerProBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> provinces;

        public List<String> getProvinces() {
            return provinces;
        }
    }
}
