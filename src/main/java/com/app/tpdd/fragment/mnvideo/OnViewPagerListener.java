package com.app.tpdd.fragment.mnvideo;

import android.view.View;

/**
 * Each callback receives the item view of the page concerned.
 */
public interface OnViewPagerListener {
   /**
    * 释放
    *
    * @param view view
    */
   void onPageRelease(View view);

   /**
    * 选中
    *
    * @param view view
    */
   void onPageSelected(View view);
}
