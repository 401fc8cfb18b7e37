package com.app.tpdd.views;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.tpdd.R;

/**
 * The banner of a list page. No banner ad is ever served, so it shows its default picture in
 * place of the pager.
 */
public class ShowBannerInfo {
    public ShowBannerInfo(Activity activity, View rlBanner, ViewPager vpBanner, ImageView adDefault) {
        rlBanner.setVisibility(View.VISIBLE);
        vpBanner.setVisibility(View.GONE);
        adDefault.setImageResource(R.mipmap.empty);
        adDefault.setVisibility(View.VISIBLE);
    }
}
