/*
 * Holds the service-object names offered by the manager filter, as a plain list of strings.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

/**
 * Reply of employer/serviceObjectList for the manager filter.
 */
public class PeopleHubBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Names keep the order of the reply.
         */
        private ArrayList<String> serviceObject;

        public ArrayList<String> getServiceObject() {
            return serviceObject;
        }
    }
}
