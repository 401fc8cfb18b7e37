/*
 * Holds the featured list answer as read-only nested beans, with result wrapping the aa array of
 * entries. There are no setters, so only a parser that writes fields directly can fill them.
 */
package com.app.tpdd.beans;

import java.util.List;

/**
 * The featured list: {"result":{"aa":[{title, pictureUrl, videoUrl, description}]}}.
 */
public class DisanfanModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public static class AaBean {
            private String title;
            private String pictureUrl;
            /**
             * ModleJordan reuses this shape, and there videoUrl holds the page address of a web
             * tab.
             */
            private String videoUrl;
            private String description;

            public String getTitle() {
                return title;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
