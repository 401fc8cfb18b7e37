package com.app.tpdd.views;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

// SKELETON: replace with the real class.
public class ShowBannerInfo {
    public ShowBannerInfo(Activity activity, View rlBanner, ViewPager vpBanner, ImageView adDefault) { }
}
