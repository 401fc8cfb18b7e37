/*
 * A VideoView whose measured size is the size its parent offers, so it fills that space and
 * ignores the video's own aspect ratio.
 */
package com.app.tpdd.fragment.mnvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is ignored and only the size is taken. For example, a 1080x1920 offer measures
        // 1080x1920 even for a 16:9 video, which is then stretched.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
