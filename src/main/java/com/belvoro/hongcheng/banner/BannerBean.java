package com.belvoro.hongcheng.banner;

/**
 * One banner page: built by NewHomeFragment from home/index bannerList, shown by HomeBannerHolder.
 * picPath is the image file name under the upload folder.
 */
public class BannerBean {

    private String id;
    private String picPath;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
