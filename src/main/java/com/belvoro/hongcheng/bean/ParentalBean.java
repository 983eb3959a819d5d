/*
 * Holds a four-level tree of mutable values. The top object has a code, a message, a Vercod string
 * and one DataBean. The DataBean holds a worker level, a worker id and a list of
 * AttributesListBean groups. Each group has a type name and a list of DataYuBean entries with
 * price and unit details. No method checks or converts anything: each setter stores its argument
 * as given, and each getter returns what was stored.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

public class ParentalBean {

    /**
     * Vercod keeps its capital first letter, and getVercod and setVercod use the same spelling; it
     * is null until setVercod is called.
     */
    private String Vercod;
    /**
     * An int that has never been set reads 0, so an unset code cannot be told apart from an
     * explicit 0.
     */
    private int code;
    /**
     * Null until setData is called, so code that walks down to the worker or attribute lists must
     * check it first.
     */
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
     * Being static, DataBean can be created and filled on its own, without an enclosing
     * ParentalBean instance.
     */
    public static class DataBean {

        private String workerLevel;
        private int workerid;
        /**
         * getAttributesList returns this same list object, not a copy, so adding or removing items
         * through the getter changes this bean; the list is null until set.
         */
        private ArrayList<AttributesListBean> attributesList;

        public String getWorkerLevel() {
            return workerLevel;
        }

        public void setWorkerLevel(String workerLevel) {
            this.workerLevel = workerLevel;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
        }

        public ArrayList<AttributesListBean> getAttributesList() {
            return attributesList;
        }

        public void setAttributesList(ArrayList<AttributesListBean> attributesList) {
            this.attributesList = attributesList;
        }

        /**
         * Groups DataYuBean entries under one typeName; its data list is also shared by reference
         * and is null until set.
         */
        public static class AttributesListBean {

            private String typeName;
            private ArrayList<DataYuBean> data;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public ArrayList<DataYuBean> getData() {
                return data;
            }

            public void setData(ArrayList<DataYuBean> data) {
                this.data = data;
            }

            public static class DataYuBean {

                private String attrname;
                private int id;
                private int math;
                /**
                 * An unset price reads 0.0, the same as a real zero price, and pricestatus
                 * likewise defaults to 0.
                 */
                private double price;
                private int pricestatus;
                private int serviceid;
                /**
                 * This repeats a type name also kept in AttributesListBean.typeName, but nothing
                 * here keeps the two equal.
                 */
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
