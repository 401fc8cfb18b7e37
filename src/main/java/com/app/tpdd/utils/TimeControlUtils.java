/*
 * Static helpers that decide whether ads and ad dialogs should appear. They match the remote
 * settings held by the SplashModle singleton against the app version and the phone brand, and
 * count launches for interstitials. Persisted flags are read and written through SharedPreUtils.
 * "cancelad" is set by giveFavor, and once set it stops iniInsertAD and the interstitial counting.
 * launchCount, interstitialDue and numbers are shared static state, and their values change with
 * the order of calls. The file also has time-window checks, asset-to-string reading, proxy
 * detection and random strings.
 */
package com.app.tpdd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.modle.SplashModle;
import com.mygeneral.utils.ToastUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TimeControlUtils {
    /**
     * Matching is by substring: the "all" token enables every case, otherwise the config string
     * must contain both the current version text and the lowercase brand, e.g. "1.2.0,xiaomi"
     * passes for version 1.2.0 on a Xiaomi phone.
     */
    public static boolean VersionControl(Context context) {
        String versionName = String.valueOf(VersionUtils.getCurrVersion(context));
        String onoff = SplashModle.getSplashModle().getVersion();
        if (onoff.contains("all")) {//所有情况都开启
            return true;
        }
        boolean res = false;

        if (onoff.contains(versionName) && onoff.contains(TimeControlUtils.getDeviceBrand())) {
            res = true;
        }
        return res;
    }

    /**
     * Same substring test as VersionControl, but against the closespashnativead setting and
     * requiring the "gdtqp" token together with the brand.
     */
    public static boolean isgdtsphqp(Context context) {
        String isSupported = SplashModle.getSplashModle().getClosespashnativead();
        boolean res = false;
        if (isSupported.contains("gdtqp") && isSupported.contains(TimeControlUtils.getDeviceBrand())) {
            res = true;
        }
        return res;
    }

    public static String getDeviceBrand() {
        String brand = android.os.Build.BRAND;//手机品牌
        // Lowercased, so brands in the config strings only match when written in lowercase.
        return brand.toLowerCase();
    }

    public static boolean getOpen() {
        return SplashActivity.istime;
    }

    /**
     * Tapping the image opens MyADWebActivity with the "web" extra set to adurl when type is 1,
     * and to adurlbb for any other type.
     */
    public static void HBDialog(final Context context, final int type) {
        final Dialog dlg = new Dialog(context, R.style.edit_AlertDialog_style);
        dlg.setContentView(R.layout.layout_qiandao);

        ImageView start_img = dlg.findViewById(R.id.start_img);
        start_img.setBackgroundResource(R.drawable.qdlg);

        dlg.show();

        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // These offsets are set after show() and pushed with onWindowAttributesChanged; x and y
        // are pixel offsets relative to the window gravity.
        wl.x = 0;
        wl.y = 40;

        // 设置显示位置
        dlg.onWindowAttributesChanged(wl);
        start_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    Intent intent = new Intent(context, MyADWebActivity.class);
                    intent.putExtra("web", SplashModle.getSplashModle().getAdurl());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MyADWebActivity.class);
                    intent.putExtra("web", SplashModle.getSplashModle().getAdurlbb());
                    context.startActivity(intent);
                }
            }
        });
    }


    public static void aDLoadFailStartSplashADActivity(Context context) {
    }

    /**
     * Pool that randNum rebuilds on every call before picking from it.
     */
    private static int[] numbers;

    /**
     * Runs only while "cancelad" is false, so a user who went through giveFavor skips this setup.
     */
    public static void iniInsertAD(Context context) {
        boolean cancelad = SharedPreUtils.getBoolean("cancelad");
        if (!cancelad) {
            randNum();
            TimeControlUtils.getOpen();
        }
    }

    public static int randNum() {
        boolean closead = SharedPreUtils.getBoolean("closead");
        if (closead) {
            numbers = new int[]{
                    1, 2, 3, 4, 5, 6, 7, 8, 9, 10
            };
        } else {
            numbers = new int[]{
                    1, 2, 3, 4, 5, 6, 7, 8, 9, 10
            };
        }

        // Math.random is in [0,1), so the index is 0 to 9 and the result 1 to 10, e.g. 0.37 gives
        // index 3 and returns 4.
        double a = Math.random();
        int i = (int) (a * numbers.length);
        return numbers[i];
    }

    /**
     * 产生随机字符串
     */
    public static String getRandomString(int length) {
        // 定义一个字符串（A-Z，a-z，0-9）即62位；
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // 由Random生成一个随机数
        Random random = new Random();
        // A zero or negative length skips the loop and returns an empty string.
        StringBuffer sb = new StringBuffer();
        // 长度为几就循环几次
        for (int i = 0; i < length; i++) {
            // 产生0-61的数字
            int number = random.nextInt(62);
            // 将产生的数字通过length次承载到sb中
            sb.append(str.charAt(number));
        }
        // 将承载的字符转换成字符串
        return sb.toString();
    }

    /**
     * Each call builds a new random 15-character string, so two calls give different values.
     */
    public static String getDevicesID(Context context) {
        return getRandomString(15);
    }


    public static boolean isSetWifiProxy(Context context) {
        boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, while a non-numeric port makes parseInt throw
            // NumberFormatException.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // True only when a host is set and a port is known.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }


    public static long getCurrentTime() {
        // Seconds since the epoch; the millisecond value is divided by 1000 and truncated.
        return new Date(System.currentTimeMillis()).getTime() / 1000;
    }

    public static String readAssets(Context context, String assetName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If open failed, is stays null and the result is null.
        return getStringByInputStream(is);
    }

    public static String getStringByInputStream(InputStream is) {
        String jsonString = null;
        if (is == null) {
            return jsonString;
        }

        try {
            // The buffer is at least 1024 bytes, and the loop reads until end of stream regardless
            // of what available() reported.
            byte[] buffer = new byte[Math.max(is.available(), 1024)];
            int len = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            baos.close();
            // Bytes are decoded with the platform default charset; any IOException leaves the
            // result null.
            jsonString = new String(baos.toByteArray());
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonString;
    }


    public static boolean getTimes(int times1, int day) {
        long times = getCurrentTime();//当前时间
        // times1 is a timestamp in seconds, and the threshold is computed in int, so times1 +
        // day*86400 must fit in an int. Example: times1=1000, day=1 gives true from 87400 on.
        if (times >= times1 + day * 24 * 60 * 60) {//day天
            return true;
        } else {
            return false;
        }
    }

    /**
     * 给个好评
     */
    public static void giveFavor(Activity activity) {
        try {
            // The market URI targets this app's own package, and 1002 is the request code for the
            // result. The "cancelad" flag is written only if the launch did not throw.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(goToMarket, 1002);
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException e) {
            // With no app able to handle market links, the user gets a toast and "cancelad" stays
            // false.
            ToastUtil.toastShow(activity, "无法打开应用市场");
            e.printStackTrace();
        }
    }

    /**
     * In-memory launches since the last interstitial; countLaunch resets it to 0 once the
     * threshold is hit.
     */
    public static int launchCount = 0;
    /**
     * Last decision from countLaunchForInterstitial, kept across calls while SplashActivity.istime
     * is false.
     */
    public static boolean interstitialDue;

    public static boolean countLaunchForInterstitial(Activity activity) {
        boolean cancelad = SharedPreUtils.getBoolean("cancelad");
        // While SplashActivity.istime is false, nothing is recomputed and the previous
        // interstitialDue value is returned.
        if (SplashActivity.istime) {
            if (!cancelad) {
                interstitialDue = countLaunch(activity);
            } else {
                // A user with "cancelad" set never gets an interstitial, and the launch counter is
                // left untouched.
                interstitialDue = false;
            }
        }
        return interstitialDue;
    }

    public static boolean countLaunch(Activity activity) {
        // The stored LAUNCH value is overwritten with the in-memory counter on every call, so the
        // counter restarts from 1 after a process restart.
        SharedPreUtils.putInt(Constants.LAUNCH, ++launchCount);
        boolean showInterstitialAD = false;
        // interidnum is parsed as an int on every call. With "3", calls 1 and 2 return false, call
        // 3 returns true and resets, and the next true comes on the sixth call. A non-numeric
        // value throws.
        if (SharedPreUtils.getInt(Constants.LAUNCH) >= Integer.parseInt(SplashModle.getSplashModle().getInteridnum())) {
            showInterstitialAD = true;
        }
        if (showInterstitialAD) {
            launchCount = 0;
        }
        return showInterstitialAD;
    }

    /**
     * 判断 nowTime 是否在 begin 与 end 之间（含两端）
     */
    public static boolean isEffectiveDate(Date nowTime, Date begin,
                                          Date end) {
        boolean isEffective;
        // Endpoints are checked first because Calendar after/before are strict, which makes the
        // range inclusive.
        if (nowTime.getTime() == begin.getTime()
                || nowTime.getTime() == end.getTime()) {
            isEffective = true;
            return isEffective;
        }
        Calendar nowTimeDate = Calendar.getInstance();
        nowTimeDate.setTime(nowTime);
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(begin);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(end);
        if (nowTimeDate.after(beginTime) && nowTimeDate.before(endTime)) {
            isEffective = true;
        } else {
            isEffective = false;
        }
        return isEffective;

    }


    /**
     * 获取当前是否为00:00--6:00
     */
    public static boolean getisEffectiveDate(Context context) {
        boolean b = false;
        // 设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date now = new Date();
        String day = sdf.format(now);
        try {
            // Formatting and re-parsing with HH:mm puts all three dates on the same base day, so
            // only the time of day is compared, e.g. 05:59 and 06:00 give true and 06:01 gives
            // false. A parse failure leaves false.
            b = isEffectiveDate(sdf.parse(day), sdf.parse("00:00"), sdf.parse("6:00"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }
}
