package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * One page of tag search results: {"data":{"list":[{picture, movUrl, remark}]}}.
 */
public class VideoSearchModel1 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The same item shape as a category's video; search results carry picture, movUrl and
         * remark.
         */
        public static class ListBean extends VideoWpFLMode.DataBean.ListBean {
        }
    }
}
