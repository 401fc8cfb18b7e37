/*
 * Binds an author's works to the preview-picture grid of VideoPicAdapterNative, reusing its item
 * layout and picture loading.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;

import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

/**
 * An author's works: preview pictures, without ads.
 */
public class AuthorPicAdapter extends VideoPicAdapterNative {
    public interface OnItemClickLitener extends ForumAdapter.OnItemClickLitener {
    }

    public AuthorPicAdapter(Context context, List<AuthorModel.DataBean.ImagesBean.ListBean> list) {
        // A new empty ad-view map goes to the parent, and the same list fills both data arguments.
        super(context, list, new HashMap<NativeExpressADView, Integer>(), list);
    }
}
