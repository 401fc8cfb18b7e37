/*
 * Sends the article-text request and passes the raw answer to a CallBack, leaving parsing to the
 * caller.
 */
package com.app.tpdd.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;

import cz.msebera.android.httpclient.Header;

/**
 * Requests of the article API.
 */
public class DataServer {
    /**
     * Fetches the text of article sid: {"zt":1,"newstext":"...","newstime":"seconds"}.
     */
    public static void requestDetailContent(String sid, final CallBack callBack) {
        // The call is a GET, so these become query parameters on Constants.SearchUrl.
        RequestParams params = new RequestParams();
        params.put("enews", "GetNewsText");
        params.put("id", sid);
        AsyncHttpClientUtil.getInstance().get(Constants.SearchUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Status code and headers are dropped; the callback gets only the body bytes,
                // undecoded.
                callBack.onSuccess(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Passes on the error together with whatever body came back, which may be null
                // when no answer arrived.
                callBack.onFailure(responseBody, error);
            }
        });
    }
}
