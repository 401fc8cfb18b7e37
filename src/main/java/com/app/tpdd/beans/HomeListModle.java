/*
 * Holds one page of the article list as nested read-only beans: info carries num and the list of
 * entries. num is a string such as "25", so a caller that needs a count must parse it.
 */
package com.app.tpdd.beans;

import java.util.List;

/**
 * One page of the article list: {"info":{"num":"25","list":[{aid, classid, newstime, title,
 * titlepic}]}}.
 */
public class HomeListModle {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String num;
        private List<ListBean> list;

        public String getNum() {
            return num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String aid;
            private String classid;
            private String newstime;
            private String title;
            /**
             * A relative path; ForumAdapter puts Constants.UU in front of it before loading.
             */
            private String titlepic;

            public String getAid() {
                return aid;
            }

            public String getClassid() {
                return classid;
            }

            public String getNewstime() {
                return newstime;
            }

            public String getTitle() {
                return title;
            }

            public String getTitlepic() {
                return titlepic;
            }
        }
    }
}
