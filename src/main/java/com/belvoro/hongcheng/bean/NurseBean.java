/*
 * Data holder for the live-in nurse service reply. code, message and Vercod wrap data, which holds
 * workerLevel, workerid and attributesList. attributesList is a list of groups; each pairs a
 * typeName with an ArrayList of DataNuresBean options holding id, serviceid, attrname, price,
 * units, typename, pricestatus and math. An option is reached through
 * getData().getAttributesList().get(i).getData().get(j), with every step null when its key is
 * absent.
 */
package com.belvoro.hongcheng.bean;

import java.util.ArrayList;

public class NurseBean {


        /**
         * Capitalised name: with Gson's default naming, only a key spelled exactly Vercod fills
         * it, and other spellings leave it null.
         */
        private String Vercod;
        /**
         * Primitive, so a reply lacking code reads as 0.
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

    /**
     * Static nested class, so it can be created without a NurseBean instance.
     */
    public static class DataBean {

        private String workerLevel;  //返回，住家护士的阿姨等级
        /**
         * int, so a missing id reads 0 rather than null.
         */
        private int workerid;   //返回 ，护士的阿姨ID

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

        /**
         * Placed after the worker accessors; reading is by name, so this position is harmless. The
         * concrete ArrayList lets callers index without a cast.
         */
        private ArrayList<AttributesListBean> attributesList;

        public ArrayList<AttributesListBean> getAttributesList() {
            return attributesList;
        }

        public void setAttributesList(ArrayList<AttributesListBean> attributesList) {
            this.attributesList = attributesList;
        }

        public static class AttributesListBean {

                /**
                 * Group label with a capital N; each option carries its own lower-case typename.
                 */
                private String typeName;
                private ArrayList<DataNuresBean> data;

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public ArrayList<DataNuresBean> getData() {
                    return data;
                }

                public void setData(ArrayList<DataNuresBean> data) {
                    this.data = data;
                }

                /**
                 * One option. Static, with only the implicit no-argument constructor, so a mapper
                 * can create it and set fields by name; absent numbers keep 0 or 0.0.
                 */
                public static class DataNuresBean {

                    private String attrname;
                    private int id;
                    private int math;
                    /**
                     * double: a reply value of 150 reads back as 150.0.
                     */
                    private double price;
                    private int pricestatus;
                    private int serviceid;
                    /**
                     * A separate key from the group's typeName; nothing copies one into the other.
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
