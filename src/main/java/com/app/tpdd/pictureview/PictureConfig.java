package com.app.tpdd.pictureview;

import java.util.List;

// SKELETON: replace with the real class.
public class PictureConfig {
    public static class Builder {
        public Builder setListData(List<String> src, List<String> links) { return this; }
        public Builder setPosition(int position) { return this; }
        public Builder setDownloadPath(String path) { return this; }
        public Builder setIsShowNumber(boolean show) { return this; }
        public Builder needDownload(boolean need) { return this; }
        public Builder setPlacrHolder(int resId) { return this; }
        public PictureConfig build() { return new PictureConfig(); }
    }
}
