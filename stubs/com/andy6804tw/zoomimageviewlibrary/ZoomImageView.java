package com.andy6804tw.zoomimageviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for a zoomable image view library (not served): a plain ImageView usable from XML.
 */
public class ZoomImageView extends ImageView {
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
