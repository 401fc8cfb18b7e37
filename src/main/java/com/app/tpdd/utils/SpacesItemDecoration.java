/*
 * Spaces the items of a RecyclerView by giving each item the same offsets on every side except the
 * top.
 */
package com.app.tpdd.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels around each item of a RecyclerView.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half goes on each side, so two neighbours add up to space: 10 gives 5 + 5, while an odd
        // 5 gives 2 + 2, a 4-pixel gap.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
