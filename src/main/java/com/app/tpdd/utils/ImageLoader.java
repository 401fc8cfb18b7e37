package com.app.tpdd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.bumptech.glide.Glide;

public class ImageLoader {
    /**
     * Loads url into the view, with the placeholder while loading and the error picture on
     * failure.
     */
    public static void LoaderNet(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.empty).error(R.mipmap.errorimage).into(imageView);
    }

    /**
     * Like LoaderNet, cropped to fill the view and without the fade-in, for grid cells.
     */
    public static void LoaderNetn(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.empty).error(R.mipmap.errorimage).centerCrop().dontAnimate().into(imageView);
    }
}
