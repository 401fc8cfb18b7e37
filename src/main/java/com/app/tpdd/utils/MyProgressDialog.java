package com.app.tpdd.utils;

import android.content.Context;

import com.app.tpdd.views.LoadingView;

/**
 * One loading dialog at a time for the whole app.
 */
public class MyProgressDialog {
    private static LoadingView dialog;

    public static void dialogShow(Context context) {
        dialogHide();
        dialog = new LoadingView(context);
        dialog.show();
    }

    public static void dialogHide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
