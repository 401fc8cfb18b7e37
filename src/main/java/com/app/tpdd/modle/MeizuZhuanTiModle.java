/*
 * Holds a parsed theme wallpaper answer: value holds blocks, and each block has a name and a list
 * of pictures, each with an id and an image URL.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * Theme wallpapers: {"value":{"blocks":[{name, data:[{id, image}]}]}}. The theme list and a
 * theme's detail both answer in this shape.
 */
public class MeizuZhuanTiModle {
    /**
     * Null when the answer has no value key, as with an empty or error answer passed through
     * GsonUtils.parseJSON.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<BlocksBean> blocks;

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {
            private String name;
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private int id;
                private String image;

                public int getId() {
                    return id;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
