/*
 * Holds one parsed page of a wallpaper category: a body with a list of picture URLs.
 */
package com.app.tpdd.modle;

import java.util.List;

/**
 * One page of a wallpaper category: {"body":{"list":[{url}]}}.
 */
public class Mn51DetailModle {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The bare picture URL; ZiliaoFragmentItem appends a size suffix before loading it.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
