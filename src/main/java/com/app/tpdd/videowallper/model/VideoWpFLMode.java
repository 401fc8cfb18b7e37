package com.app.tpdd.videowallper.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a live-wallpaper category: {"data":{"list":[{picture, movUrl, remark, authorId, tags}]}}.
 */
public class VideoWpFLMode {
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
         * A video: its preview picture, video URL, title, author id and tags. Serializable so that
         * lists of them travel to VideoPlayActivity in the Intent.
         */
        public static class ListBean implements Serializable {
            private String picture;
            private String movUrl;
            private String remark;
            private String authorId;
            private String tags;

            public String getPicture() {
                return picture;
            }

            public String getMovUrl() {
                return movUrl;
            }

            public String getRemark() {
                return remark;
            }

            public String getAuthorId() {
                return authorId;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}
