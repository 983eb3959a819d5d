/*
 * Holds the manager levels offered for selection: the reply's data object carries a level list
 * whose rows pair an int id with a display name.
 */
package com.belvoro.hongcheng.bean;

import java.util.List;

/**
 * Reply of employer/allCustomerLevel: the manager levels.
 */
public class ExperienceBean {

    /**
     * Stays null unless the reply fills it, so callers reach the levels through
     * getData().getLevel().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<LevelBean> level;

        public List<LevelBean> getLevel() {
            return level;
        }

        public static class LevelBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
