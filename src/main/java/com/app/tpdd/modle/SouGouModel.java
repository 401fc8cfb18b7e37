/*
 * Holds one parsed page of picture search results, each with the picture URL and the URL of its
 * source page.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * One page of picture search results: {"items":[{pic_url, page_url}]}.
 */
public class SouGouModel {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String pic_url;
        /**
         * The page the picture was found on, not the picture itself.
         */
        private String page_url;

        public String getPic_url() {
            return pic_url;
        }

        public String getPage_url() {
            return page_url;
        }
    }
}
