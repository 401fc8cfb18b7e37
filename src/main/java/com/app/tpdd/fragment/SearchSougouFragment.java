package com.app.tpdd.fragment;

/**
 * The Sogou image search page for a word.
 */
public class SearchSougouFragment extends MyADWebFragment {
    public static SearchSougouFragment newInstance(String title) {
        return withUrl(new SearchSougouFragment(), "https://pic.sogou.com/pics?query=" + title);
    }
}
