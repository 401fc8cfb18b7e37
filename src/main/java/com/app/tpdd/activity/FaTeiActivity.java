/*
 * Loads the feedback page address, read from the shared splash model, into the inherited web
 * screen.
 */
package com.app.tpdd.activity;

import com.app.tpdd.modle.SplashModle;

/**
 * The feedback page.
 */
public class FaTeiActivity extends MyADWebActivity {
    @Override
    protected String getUrl() {
        return SplashModle.getSplashModle().getYijianfkurl();
    }
}
