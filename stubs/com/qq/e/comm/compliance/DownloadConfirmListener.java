package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Stand-in for the ad SDK (not served): asked before an ad starts a download; download runs once
 * the user agrees.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, Runnable download);
}
