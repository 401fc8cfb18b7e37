/*
 * Shows one yes/cancel question at a time through a static dialog field. Each new question first
 * dismisses any dialog still showing, and each button hands the answer to the caller's callback.
 */
package com.mygeneral.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/cancel question; the callback decides what each answer does, hiding included.
 */
public class RemindDialogUtil {
    /**
     * Holds only the latest dialog, and with it that dialog's Context, until it is hidden or
     * replaced.
     */
    private static AlertDialog dialog;

    public interface DialogCallBack {
        void clickYes();

        void clickCancel();
    }

    public static void showRemindDialog(Context context, String message, final DialogCallBack callBack) {
        // Keeps two questions from stacking: the old dialog is dismissed before the new one is
        // built.
        hideRemindDialog();
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog's own button handling also closes the dialog, so the
                        // callback only adds the work for that answer.
                        callBack.clickYes();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callBack.clickCancel();
                    }
                })
                .create();
        dialog.show();
    }

    public static void hideRemindDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when a button has already closed the dialog, so no dialog or Context is
        // held afterwards.
        dialog = null;
    }
}
