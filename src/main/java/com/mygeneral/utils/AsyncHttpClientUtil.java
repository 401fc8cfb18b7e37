package com.mygeneral.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * One AsyncHttpClient shared by every request of the app.
 */
public class AsyncHttpClientUtil {
    private static AsyncHttpClient client;

    public static AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
