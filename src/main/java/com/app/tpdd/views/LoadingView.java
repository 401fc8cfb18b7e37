package com.app.tpdd.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "loading" dialog: show while a request runs, dismiss when it answers.
 */
public class LoadingView extends ProgressDialog {
    public LoadingView(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
