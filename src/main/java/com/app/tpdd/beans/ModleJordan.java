package com.app.tpdd.beans;

import java.util.List;

/**
 * The web tab list: {"result":{"aa":[{title, videoUrl}]}}; videoUrl is the page of the tab.
 */
public class ModleJordan {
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
            private String videoUrl;

            public String getTitle() {
                return title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
