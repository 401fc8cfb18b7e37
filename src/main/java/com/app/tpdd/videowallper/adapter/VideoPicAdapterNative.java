/*
 * Fills a grid of video preview pictures for NativeADMixAdapter. The parent holds the item list
 * and the ad-view map, and calls back here to create and bind each item view. Each item view is
 * one inflated item_video_pic layout whose root is used as an ImageView.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.NativeADMixAdapter;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * Video preview pictures mixed with native ad views.
 */
public class VideoPicAdapterNative extends NativeADMixAdapter<VideoWpFLMode.DataBean.ListBean> {

    /**
     * The callers hand their data list twice; the items are read from the first.
     */
    public VideoPicAdapterNative(Context context, List<? extends VideoWpFLMode.DataBean.ListBean> list, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<? extends VideoWpFLMode.DataBean.ListBean> data) {
        // The parent keeps list, so the items that are bound come from it.
        super(context, list, adViewPositionMap);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // With attachToRoot false, the layout params come from parent, but adding the view to it
        // is left to the adapter's caller.
        return LayoutInflater.from(context).inflate(R.layout.item_video_pic, parent, false);
    }

    @Override
    protected void bindItem(View itemView, VideoWpFLMode.DataBean.ListBean item) {
        // The cast needs item_video_pic's root to be an ImageView, and the item's picture URL goes
        // straight to ImageLoader.
        ImageLoader.LoaderNetn(context, item.getPicture(), (ImageView) itemView);
    }
}
