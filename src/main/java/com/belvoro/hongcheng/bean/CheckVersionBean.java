package com.belvoro.hongcheng.bean;

/**
 * Reply of api/version2: current version name and the apk path under /housekeep/.
 */
public class CheckVersionBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String banben; //版本号
        private String url;

        public String getBanben() {
            return banben;
        }

        public String getUrl() {
            return url;
        }
    }
}
