/*
 * Shows one remote picture full screen and lets the user save it or set it as the wallpaper from a
 * long-press popup. The URL arrives as an intent extra, is kept in the static picURL and is loaded
 * by Glide into the zoomable view, with the decoded bitmap kept in mBitmap for the wallpaper
 * action. On creation it may also load an interstitial ad, falling back to a second ad source when
 * none is received or rendering fails. The native template ad callbacks fill the container view
 * with the first returned ad.
 */
package com.app.tpdd.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andy6804tw.zoomimageviewlibrary.ZoomImageView;
import com.app.tpdd.R;
import com.app.tpdd.activity.base.BaseActivity1;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.DownloadManagerUtil;
import com.app.tpdd.utils.DownloadTask;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.app.tpdd.utils.util.PermisstionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicActivity extends BaseActivity1 implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, PopupWindow.OnDismissListener {

    /**
     * Static, so it holds the last URL opened by any instance; set from the "picurl" extra and
     * read by the loader and by the save action.
     */
    public static String picURL;
    /**
     * Stays null until Glide delivers the bitmap; the wallpaper action checks this to skip setting
     * a wallpaper before the image has loaded.
     */
    private Bitmap mBitmap;
    //滑动view
    private ZoomImageView img;
    /**
     * Hidden only in the Glide success callback, so it stays visible while loading; on failure the
     * activity finishes instead.
     */
    private ProgressBar mProgressBar;

    //判断虚拟按键
    private int navigationHeight;
    //广告
    private NativeExpressADView nativeExpressADView;
    /**
     * Replaced on each long press; the save, wallpaper and cancel handlers dismiss it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void initLoadData() {
        // The key must match the one written by StartActivity below; with no extra the field
        // becomes null.
        picURL = getIntent().getStringExtra("picurl");
    }

    public static void StartActivity(Context context, String picurl) {
        Intent intent = new Intent(context, PicActivity.class);
        intent.putExtra("picurl", picurl);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {

    }

    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }


    @Override
    protected void initVariables() {
        mProgressBar = findViewById(R.id.progress);
        img = findViewById(R.id.pic_img);
        // The hint shows on every open until its action button is pressed once, which stores true
        // under the "Snackbar" key.
        if (!SharedPreUtils.getBoolean("Snackbar")) {

            Snackbar.make(img, "长按选择", Snackbar.LENGTH_INDEFINITE)
                    .setAction("知道了,不再提示", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreUtils.putBoolean("Snackbar", true);
                        }
                    })
                    .show();
        }
        // Needs picURL, so initLoadData must have run before this method.
        LoaderNetn(this, picURL, img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicActivity.this.finish();
            }
        });

        //长按弹窗
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openPopupWindow(v);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Loads into the img field and mBitmap rather than the passed context and view; Glide is bound
     * to this activity's lifecycle.
     */
    public void LoaderNetn(Context context, String url, ImageView mImg) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Any load failure ends the screen with a toast, so the user never sees an
                        // empty viewer.
                        Toast.makeText(PicActivity.this, "该图片暂无高分辨率版可供浏览~", Toast.LENGTH_SHORT).show();
                        PicActivity.this.finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to deliver the bitmap to the
                        // SimpleTarget below.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        mBitmap = bitmap;
                        img.setImageBitmap(mBitmap);
                    }
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pic);
        container = findViewById(R.id.container);
        // Asks for storage access up front; the save action asks again before downloading.
        requestPermission();

        // The interstitial loads only when both the splash flag and the launch counter allow it.
        if (SplashActivity.istime && TimeControlUtils.countLaunchForInterstitial(this)) {
            showAD();
        }
    }

    /**
     * Gdt 插屏广告
     * */
    private UnifiedInterstitialAD iad;
    private String posId;

    /**
     * Reuses the cached ad while the configured position ID is unchanged; otherwise closes and
     * destroys the old one and builds a new one. The null check comes first, so the uninitialised
     * posId is never compared.
     */
    private UnifiedInterstitialAD getIAD() {
        String posID = Constant.InterstitialPosID;
        if (this.iad != null && posId.equals(posID)) {
            return this.iad;
        }
        posId = posID;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            // 1.初始化插屏广告
            this.iad = new UnifiedInterstitialAD(this, posID, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // The ad is shown as soon as it arrives, so loadAD alone is enough to display
                    // it.
                    if (iad != null) {
                        iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    // Both a missing ad and a render failure fall back to the other network's
                    // interstitial.
                    TTInsertAD.loadInsertAD(PicActivity.this);
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                    TTInsertAD.loadInsertAD(PicActivity.this);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {

                }
            }, extraInfo);
        }
        return this.iad;
    }

    @Override
    protected void onStop() {
        if (iad != null) {
            // Destroying here and clearing the reference makes the next getIAD call build a fresh
            // ad rather than reuse a destroyed one.
            iad.destroy();
            iad = null;
        }
        super.onStop();
    }

    private ViewGroup container;

    private void showAD() {
        // Creates or reuses the ad, then requests it; display happens later in onADReceive.
        getIAD().loadAD();
    }

    public void iv_back(View view) {
        this.finish();
    }

    /**
     * 原生广告
     */
    private NativeExpressAD nativeExpressAD;

    @Override
    public void onDestroy() {
        // Releases the native ad view's resources when the activity is destroyed.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e("原生广告", "原生广告");
        // Destroys any earlier ad view before it is replaced, so only one is alive at a time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first ad is used; an empty list would throw here.
        this.nativeExpressADView = adList.get(0);
        container.addView(nativeExpressADView); // 绑定ContainerView,并将模板广告View 添加到ContainerView中
        // The view has to be attached to the container before render is called.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError error) {
        Log.e("原生广告", String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 长按保存图片
     * */
    private void openPopupWindow(View view) {
        // A second long press while the popup is open does nothing, so popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, which in turn triggers onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //设置位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationHeight);
        //设置消失监听
        popupWindow.setOnDismissListener(this);
        //设置popupWindow里的按钮回调
        setOnPopupViewClick(contentView);
        //设置屏幕透明度
        setBackgroundAlpha(0.5f);
    }

    /**
     * 设置popupWindow里的按钮回调
     */
    private void setOnPopupViewClick(View view) {
        TextView phoneTV = view.findViewById(R.id.tv_pick_phone);
        TextView zoneTV = view.findViewById(R.id.tv_pick_zone);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);

        phoneTV.setOnClickListener(this);
        zoneTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 dims it while the popup is open and 1.0
     * restores it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pick_phone:
                // The permission request does not block, so the download below starts whether or
                // not access is granted yet.
                requestPermission();

                // The path's extension decides, in any case: ".../a.GIF?x=1" is saved as a gif,
                // while a host, folder or query naming "gif" is not.
                if (Uri.parse(picURL).getPath().toLowerCase().endsWith(".gif")) {
                    Toast.makeText(this, "动图下载中~", Toast.LENGTH_SHORT).show();
                    DownloadManagerUtil.DownloadManager(this, Environment.DIRECTORY_PICTURES, picURL, "gif");
                } else if (picURL.contains("http://img.hb.aicdn.com/")) {
                    DownloadManagerUtil.DownloadManager(this, Environment.DIRECTORY_PICTURES, picURL, "jpg");
                } else {
                    new DownloadTask(this).execute(picURL);
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_pick_zone:
                // 图片尚未加载完成时不设置壁纸
                if (mBitmap != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(PicActivity.this);
                    // Uses the bitmap Glide delivered; if the image has not loaded, the popup is
                    // simply dismissed.
                    Bitmap bitmap = Bitmap.createBitmap(mBitmap);
                    try {
                        // A failure is told in a toast, and the popup is still dismissed below.
                        wallpaperManager.setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "设置壁纸失败", Toast.LENGTH_SHORT).show();
                    }
                }

                popupWindow.dismiss();

                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    //检查并申请存储权限
    public void checkAndRequestPermission() {
        // Collects only the permissions that are not yet granted, so nothing is requested when all
        // are held.
        final List<String> permissionsList = new ArrayList<>();
        if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//读写内存权限

        if (permissionsList.size() != 0) {
            String[] strings = new String[permissionsList.size()];
            permissionsList.toArray(strings);
            // Request code 1024 must match the case handled in onRequestPermissionsResult.
            requestPermissions(strings, 1024);
        }
    }

    /**
     * Returns false on the first denied result; an empty array, as when the request is
     * interrupted, returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1024:
                // The granted-or-not result is computed but not used, so nothing changes whether
                // or not storage access was granted.
                hasAllPermissionsGranted(grantResults);
                break;
        }
    }
}
