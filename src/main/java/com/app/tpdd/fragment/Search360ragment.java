package com.app.tpdd.fragment;

/**
 * The 360 image search page for a word.
 */
public class Search360ragment extends MyADWebFragment {
    public static Search360ragment newInstance(String title) {
        return withUrl(new Search360ragment(), "https://image.so.com/i?q=" + title);
    }
}
