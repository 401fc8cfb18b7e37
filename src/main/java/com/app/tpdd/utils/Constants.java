package com.app.tpdd.utils;

public class Constants {
    /**
     * Preference key of the launch counter that decides when an interstitial shows.
     */
    public static final String LAUNCH = "lunach";
    /**
     * Preference key of the number of days the app was opened.
     */
    public static final String LAUNCHAPPLICATION = "lunachapplication";
    /**
     * XQType of an article opened from a list.
     */
    public static final String SQ = "1";
    /**
     * Article API; the caller adds enews and its parameters.
     */
    public static String SearchUrl = "http://article-api.example/e/api/";
    /**
     * Base URL of the article pictures; titlepic is appended to it.
     */
    public static String UU = "http://article-api.example";
}
