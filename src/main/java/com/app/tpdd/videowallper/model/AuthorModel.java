package com.app.tpdd.videowallper.model;

import java.util.List;

/**
 * One page of an author's works: {"data":{"images":{"list":[...]}}}, items as in VideoWpFLMode.
 */
public class AuthorModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ImagesBean images;

        public ImagesBean getImages() {
            return images;
        }

        public static class ImagesBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * The same item shape as a category's video.
             */
            public static class ListBean extends VideoWpFLMode.DataBean.ListBean {
            }
        }
    }
}
