/*
 * Mutable holder for one service address: id, detail, uname, u_cellphone and outline, plus the
 * isFlase flag. The constructor sets all six values at once, and setters change them one at a time
 * afterwards.
 */
package com.belvoro.hongcheng.bean;

public class Delete_Service_Address {
        private boolean isFlase;        //控制是否删除修改
        private int id; //服务地址的id
        private String detail ; //地址详情
        private String uname  ; //收件人
        private String u_cellphone ; //联系方式
        /**
         * outline is kept as given; this class enforces no link between it and detail.
         */
        private String outline ;


    /**
     * The arguments run isFlase, id, detail, uname, u_cellphone, outline. Swapping the four
     * adjacent Strings still compiles, so keep call sites in this order.
     */
    public Delete_Service_Address(boolean isFlase, int id, String detail, String uname, String u_cellphone, String outline) {
        this.isFlase = isFlase;
        this.id = id;
        this.detail = detail;
        this.uname = uname;
        this.u_cellphone = u_cellphone;
        this.outline = outline;
    }

    /**
     * Follows the boolean bean pattern: field isFlase yields isFlase() and setFlase(), so bean
     * tools see a property named flase.
     */
    public boolean isFlase() {
        return isFlase;
    }

    public void setFlase(boolean flase) {
        isFlase = flase;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getU_cellphone() {
        return u_cellphone;
    }

    public void setU_cellphone(String u_cellphone) {
        this.u_cellphone = u_cellphone;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }
}
