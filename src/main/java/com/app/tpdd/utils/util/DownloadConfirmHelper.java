/*
 * Supplies one shared DownloadConfirmListener, whose dialog decides whether the Runnable passed in
 * by the ad SDK ever runs.
 */
package com.app.tpdd.utils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts a download.
 */
public class DownloadConfirmHelper {
    /**
     * Public and changeable; nothing in this class reads it.
     */
    public static boolean USE_CUSTOM_DIALOG = true;

    public static DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, final Runnable download) {
            new AlertDialog.Builder(activity)
                    .setMessage("确定下载该应用吗？")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs from the positive button's click, so the download starts only
                            // after an explicit yes.
                            download.run();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    };
}
