package com.app.tpdd.modle;

import java.util.List;

// SKELETON: replace with the real class.
public class MeizuZhuanTiModle {
    private ValueBean value;
    public ValueBean getValue() { return value; }
    public static class ValueBean {
        private List<BlocksBean> blocks;
        public List<BlocksBean> getBlocks() { return blocks; }
        public static class BlocksBean {
            private List<DataBean> data;
            public List<DataBean> getData() { return data; }
            public static class DataBean {
                private int id;
                public int getId() { return id; }
            }
        }
    }
}
