/*
 * Binds tag search results to the same preview-picture grid as a category page. VideoSearchModel1
 * items are VideoWpFLMode items, so the parent adapter binds them unchanged.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;

import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * Tag search results: preview pictures mixed with native ads, as VideoPicAdapterNative.
 */
public class SearchVideoPicAdapterNative extends VideoPicAdapterNative {
    public SearchVideoPicAdapterNative(Context context, List<VideoSearchModel1.DataBean.ListBean> list, HashMap<NativeExpressADView, Integer> adViewPositionMap, List<VideoSearchModel1.DataBean.ListBean> data) {
        // The caller keeps its own ad-view map and hands it to the parent as is.
        super(context, list, adViewPositionMap, data);
    }
}
