package com.app.tpdd.videowallper.model;

import java.util.List;

// SKELETON: replace with the real class.
public class VideoSearchModel1 {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
        public static class ListBean {
            private String movUrl;
            private String remark;
            public String getMovUrl() { return movUrl; }
            public String getRemark() { return remark; }
        }
    }
}
