/*
 * Data holder for the air-purification service reply. data holds attributesList, a list of groups;
 * each group pairs a typeName with an ArrayList of DataAirBean options. Each option carries id,
 * serviceid, attrname, price, units, typename, pricestatus, math and num. Reaching one option
 * takes getData().getAttributesList().get(i).getData().get(j), and any step is null when its key
 * is missing.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 空气净化的实体类
 */

public class AirBean {

    /**
     * Capitalised name: with Gson's default naming, only the exact key Vercod fills it.
     */
    private String Vercod;
    /**
     * Primitive, so a reply without a code key leaves 0 rather than null.
     */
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

    public static class DataBean {
        /**
         * Typed as List here, while each group's items use ArrayList; elements keep the order of
         * the JSON array.
         */
        private List<AttributesListBean> attributesList;

        public List<AttributesListBean> getAttributesList() {
            return attributesList;
        }

        public void setAttributesList(List<AttributesListBean> attributesList) {
            this.attributesList = attributesList;
        }

        public static class AttributesListBean {

            /**
             * The group-level typeName, with a capital N, is a separate key from each option's
             * lower-case typename; neither is copied from the other.
             */
            private String typeName;
            private ArrayList<DataAirBean> data;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public ArrayList<DataAirBean> getData() {
                return data;
            }

            public void setData(ArrayList<DataAirBean> data) {
                this.data = data;
            }

            /**
             * One option. Its int and double fields start at 0, so an absent price reads 0.0 and
             * an absent num reads 0, which can't be told apart from real zeros.
             */
            public static class DataAirBean {
                private int num;   // 服务数量

                public int getNum() {
                    return num;
                }

                /**
                 * Nothing in this class derives other values from num; no total such as price
                 * times num is stored.
                 */
                public void setNum(int num) {
                    this.num = num;
                }

                private String attrname;
                private int id;
                private int math;
                private double price;
                private int pricestatus;
                private int serviceid;
                private String typename;
                private String units;

                public String getAttrname() {
                    return attrname;
                }

                public void setAttrname(String attrname) {
                    this.attrname = attrname;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getMath() {
                    return math;
                }

                public void setMath(int math) {
                    this.math = math;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getPricestatus() {
                    return pricestatus;
                }

                public void setPricestatus(int pricestatus) {
                    this.pricestatus = pricestatus;
                }

                public int getServiceid() {
                    return serviceid;
                }

                public void setServiceid(int serviceid) {
                    this.serviceid = serviceid;
                }

                public String getTypename() {
                    return typename;
                }

                public void setTypename(String typename) {
                    this.typename = typename;
                }

                public String getUnits() {
                    return units;
                }

                public void setUnits(String units) {
                    this.units = units;
                }
            }
        }
    }
}
