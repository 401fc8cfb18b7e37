/*
 * Ad position ids read from SplashModle. The five static fields are read once, when the class is
 * first used, so they keep the values SplashModle held then; the two getters read SplashModle anew
 * on every call.
 */
package com.app.tpdd.modle;

import com.app.tpdd.utils.TimeControlUtils;

/**
 * Ad position ids, taken from the settings in SplashModle.
 */
public class Constant {
    public static String InterstitialPosID = SplashModle.getSplashModle().getInterid();
    public static String NativeExpressPosID = SplashModle.getSplashModle().getNativedtkp();
    public static String Banner20 = SplashModle.getSplashModle().getBannerid();
    public static String Banner20_H = SplashModle.getSplashModle().getBanneridQ();
    public static String ChaPing20 = SplashModle.getSplashModle().getInteridQ();

    public static String getNeirongDatu() {
        return SplashModle.getSplashModle().getNativedtnr();
    }

    public static String getNeirongDatuF() {
        return SplashModle.getSplashModle().getNativedtnrQ();
    }

    public static int randNum() {
        return TimeControlUtils.randNum();
    }
}
