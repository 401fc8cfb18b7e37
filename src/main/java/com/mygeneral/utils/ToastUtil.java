/*
 * Shows text as a short toast, making a new Toast on every call.
 */
package com.mygeneral.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
