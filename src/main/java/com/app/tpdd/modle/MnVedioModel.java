/*
 * Holds a parsed short-video list, each entry a cover image URL and a video URL.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * Short videos: {"data":[{imageurl, videourl}]}.
 */
public class MnVedioModel {
    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imageurl;
        private String videourl;

        public String getImageurl() {
            return imageurl;
        }

        public String getVideourl() {
            return videourl;
        }
    }
}
