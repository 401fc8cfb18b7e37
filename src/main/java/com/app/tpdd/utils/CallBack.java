package com.app.tpdd.utils;

/**
 * The answer of a DataServer request.
 */
public interface CallBack {
    void onSuccess(byte[] body);

    void onFailure(byte[] body, Throwable error);
}
