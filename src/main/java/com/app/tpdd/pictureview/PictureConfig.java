package com.app.tpdd.pictureview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What ImagePagerActivity1 shows: the pictures, the first one, "n/N", the download button and its
 * folder, and the placeholder. It travels in the Intent.
 */
public class PictureConfig implements Serializable {
    ArrayList<String> list;
    int position;
    String downloadPath;
    boolean isShowNumber;
    boolean needDownload;
    int placeHolder;

    public static class Builder {
        private final PictureConfig config = new PictureConfig();

        /**
         * src: the picture URLs; links: the pages they come from, which the viewer does not show.
         */
        public Builder setListData(List<String> src, List<String> links) {
            config.list = new ArrayList<>(src);
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        /**
         * The folder, under the public Pictures folder, that downloads go to.
         */
        public Builder setDownloadPath(String path) {
            config.downloadPath = path;
            return this;
        }

        public Builder setIsShowNumber(boolean show) {
            config.isShowNumber = show;
            return this;
        }

        public Builder needDownload(boolean need) {
            config.needDownload = need;
            return this;
        }

        public Builder setPlaceHolder(int resId) {
            config.placeHolder = resId;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
