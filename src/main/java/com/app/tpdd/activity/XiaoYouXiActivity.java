/*
 * Loads the splash model's ad address into the inherited web screen.
 */
package com.app.tpdd.activity;

import com.app.tpdd.modle.SplashModle;

/**
 * The games page.
 */
public class XiaoYouXiActivity extends MyADWebActivity {
    @Override
    protected String getUrl() {
        return SplashModle.getSplashModle().getAdurl();
    }
}
