/*
 * Nests a country's details three levels deep. The outer classes hold no fields and only give the
 * item its nested name, so DataListBean alone carries data. Only DataListBean is Serializable; as
 * a static nested class it needs nothing from its enclosing classes, so an item can be serialized
 * on its own.
 */
package com.app.tpdd.beans;

import java.io.Serializable;

/**
 * A country's details; only the innermost item is used.
 */
public class GlobalInfoBean {
    /**
     * An empty container, kept only so the item class has this nested path.
     */
    public static class ResultBean {
        public static class DataBean {
            /**
             * All thirteen fields are plain strings with getters only; none is set in this class,
             * so a parser must fill them by field.
             */
            public static class DataListBean implements Serializable {
                private String flag;
                private String emblem;
                private String name;
                private String enname;
                private String area;
                private String info;
                private String finfo;
                private String einfo;
                private String anthems;
                private String lyrics;
                private String compose;
                private String lrc;
                private String otherlrc;

                public String getFlag() {
                    return flag;
                }

                public String getEmblem() {
                    return emblem;
                }

                public String getName() {
                    return name;
                }

                public String getEnname() {
                    return enname;
                }

                public String getArea() {
                    return area;
                }

                public String getInfo() {
                    return info;
                }

                public String getFinfo() {
                    return finfo;
                }

                public String getEinfo() {
                    return einfo;
                }

                public String getAnthems() {
                    return anthems;
                }

                public String getLyrics() {
                    return lyrics;
                }

                public String getCompose() {
                    return compose;
                }

                public String getLrc() {
                    return lrc;
                }

                public String getOtherlrc() {
                    return otherlrc;
                }
            }
        }
    }
}
