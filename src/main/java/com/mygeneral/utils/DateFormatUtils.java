package com.mygeneral.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    /**
     * Formats epoch milliseconds as local "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatWithYMDHms(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
