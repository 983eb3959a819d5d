/*
 * Data holder for the about-us reply. code, message and Vercod sit at the top level around data,
 * which wraps one aboutUs record of six strings: aLogo, aUrl, aVersion, microblog, official and
 * softname. The nested classes are static, so each can be created without an enclosing instance.
 */
package com.belvoro.hongcheng.bean;

/**
 * 关于我们对应的实体类
 */

public class About_us {

    /**
     * Capitalised field name: under Gson's default naming, as JsonUtil uses it, only a JSON key
     * spelled exactly Vercod fills it, and any other spelling leaves it null.
     */
    private String Vercod;
    private int code;
    private DataBean data;
    private String message;

    public String getVercod() {
        return Vercod;
    }

    public void setVercod(String Vercod) {
        this.Vercod = Vercod;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds nothing but aboutUs, so reaching a value takes getData().getAboutUs(), and either step
     * is null when its key is missing.
     */
    public static class DataBean {

        private AboutUsBean aboutUs;

        public AboutUsBean getAboutUs() {
            return aboutUs;
        }

        public void setAboutUs(AboutUsBean aboutUs) {
            this.aboutUs = aboutUs;
        }

        public static class AboutUsBean {

            private String aLogo;
            private String aUrl;
            private String aVersion;
            private String microblog;
            private String official;
            private String softname;

            /**
             * Getters write the field's leading lower-case a as a capital A, so getALogo pairs
             * with aLogo. JavaBeans introspection names this property ALogo, while field-based
             * mapping uses aLogo.
             */
            public String getALogo() {
                return aLogo;
            }

            public void setALogo(String aLogo) {
                this.aLogo = aLogo;
            }

            public String getAUrl() {
                return aUrl;
            }

            public void setAUrl(String aUrl) {
                this.aUrl = aUrl;
            }

            public String getAVersion() {
                return aVersion;
            }

            public void setAVersion(String aVersion) {
                this.aVersion = aVersion;
            }

            public String getMicroblog() {
                return microblog;
            }

            public void setMicroblog(String microblog) {
                this.microblog = microblog;
            }

            public String getOfficial() {
                return official;
            }

            public void setOfficial(String official) {
                this.official = official;
            }

            public String getSoftname() {
                return softname;
            }

            public void setSoftname(String softname) {
                this.softname = softname;
            }
        }
    }
}
