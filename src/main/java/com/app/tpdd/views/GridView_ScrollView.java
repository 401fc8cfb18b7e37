package com.app.tpdd.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// SKELETON: replace with the real class.
public class GridView_ScrollView extends GridView {
    public GridView_ScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
