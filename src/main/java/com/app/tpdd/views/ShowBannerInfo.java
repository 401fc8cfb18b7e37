/*
 * Puts a banner ad into a list page's banner container. When the ad SDK reports no ad, it hides
 * the pager and shows the default picture in its place. All the work runs in the constructor, and
 * the other listener callbacks leave the views as they are.
 */
package com.app.tpdd.views;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.modle.Constant;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * The banner of a list page: a banner ad in the banner container; with no ad, the default picture
 * in place of the pager.
 */
public class ShowBannerInfo {
    public ShowBannerInfo(Activity activity, View rlBanner, final ViewPager vpBanner, final ImageView adDefault) {
        // The container is shown before loading, so it stays visible whether or not an ad arrives.
        rlBanner.setVisibility(View.VISIBLE);
        UnifiedBannerView bv = new UnifiedBannerView(activity, Constant.Banner20, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // With no ad, the pager goes away and the empty picture takes its place.
                vpBanner.setVisibility(View.GONE);
                adDefault.setImageResource(R.mipmap.empty);
                adDefault.setVisibility(View.VISIBLE);
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        ((ViewGroup) rlBanner).addView(bv);
        // Loading starts only after the view is in the container, and onNoAD then swaps the pager
        // for the default picture.
        bv.loadAD();
    }
}
