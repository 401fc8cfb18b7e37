/*
 * Shows a grid of images for one category, chosen by the "id" and "title" intent extras and
 * fetched one page at a time from a remote endpoint. Pulling up from the bottom loads the next
 * page, pulling down only says there is no newer data, and tapping an image opens PicActivity.
 * Around the grid it runs a banner ad and two interstitial ads that fall back to one another:
 * onCreate may load the first interstitial, the banner loads that interstitial when it gets no ad,
 * and the first interstitial loads the second when it gets no ad. Interstitials are dropped in
 * onStop and the banner in onDestroy.
 */
package com.app.tpdd.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.Mn51DetailModle;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Meinv51Activity extends AppCompatActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srlForum;
    int page = 0;
    /**
     * Filled by the network callback and read directly by myAdapter and the item click handler, so
     * grid positions are indexes into this list.
     */
    List<Mn51DetailModle.BodyBean.ListBean> list = new ArrayList<>();
    /**
     * Assigned in iniUI, which onCreate calls before getBanner; getBanner adds the banner to it
     * and removes the banner from it.
     */
    ViewGroup bannerContainer;
    UnifiedBannerView bv;

    /**
     * 关闭按钮
     */
    private View img_closebanner;

    @Override
    public void onDestroy() {
        // Releases the banner; the interstitials are already released in onStop.
        if (bv != null) {
            bv.destroy();
        }
        super.onDestroy();
    }

    /**
     * 创建Banner广告
     */
    private UnifiedBannerView getBanner() {
        // The old banner is taken out of the container before it is destroyed, so the container
        // never holds more than one banner.
        if (bv != null) { //移除已有的banner
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        String posId = Constant.Banner20;
        this.bv = new UnifiedBannerView(this, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
              // When no banner can be filled, the first interstitial is tried instead through
              // showAD.
              showAD();
            }

            @Override
            public void onADReceive() {

                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                    bv.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

        });
        // The banner is attached before it is returned, so the caller's loadAD fills a view that
        // is already in the layout.
        bannerContainer.addView(this.bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width, with a height of width / 6.4, rounded; a 1080-pixel-wide screen gives
        // 1080 / 6.4 = 168.75, so 169 pixels.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meinv51);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // The interstitial at start needs the "cancelad" preference unset and
        // countLaunchForInterstitial to return true.
        if (!SharedPreUtils.getBoolean("cancelad")){
            // Called only when the preference check passes, and its result decides whether the
            // start interstitial is loaded.
            if (TimeControlUtils.countLaunchForInterstitial(this)){
                showAD();
            }
        }
        // iniUI must come before iniData, because the request callbacks use srlForum and adapter,
        // which iniUI assigns.
        iniUI();
        iniData(pager);
        // The banner is created and loaded only while SplashActivity.istime is true.
        if (SplashActivity.istime) {
            getBanner().loadAD();
        }
    }

    /**
     * iad goes with posId and iad2 with posId2; each instance is cached and reused while its
     * position id stays the same.
     */
    private UnifiedInterstitialAD iad;
    private UnifiedInterstitialAD iad2;
    private String posId;
    private String posId2;

    /**
     * 创建插屏广告
     */
    private UnifiedInterstitialAD getIAD() {
        String posId = Constant.InterstitialPosID;
        // iad is only ever non-null after this.posId has been set below, so the comparison always
        // has a stored id to compare against.
        if (iad != null && this.posId.equals(posId)) {
            return iad;
        }
        this.posId = posId;
        // A changed id closes and destroys the old interstitial before a new one is built for the
        // new id.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            // Extra key/value tags passed to the SDK with the request.
            Map<String, String> extraParam = new HashMap<>(); // 扩展参数，诸如tag-*等参数
            extraParam.put("tag_i1", "value_i1");
            extraParam.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                   // No ad for the first id falls back to the second interstitial, whose id comes
                   // from SplashModle.
                   showAD1();
                }

                @Override
                public void onADReceive() {
                    // Shown as soon as it arrives, so loadAD in showAD leads directly to the
                    // interstitial appearing.
                    if (null != iad) {
                        iad.show();
                    }
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADOpened() {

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
            }, extraParam);

        }
        return iad;
    }

    @Override
    protected void onStop() {
        // Both interstitials are destroyed whenever the activity stops, and the next showAD or
        // showAD1 builds a new one.
        if (null != iad) {
            iad.destroy();
            iad = null;
        }
        if (null != iad2) {
            iad2.destroy();
            iad2 = null;
        }
        super.onStop();
    }

    /**
     * 创建插屏广告
     */
    private UnifiedInterstitialAD getIAD1() {
        // The id is read from the SplashModle singleton each time, so a changed value there builds
        // a new instance.
        String posId = SplashModle.getSplashModle().getInteridQ();
        if (iad2 != null && this.posId2.equals(posId)) {
            return iad2;
        }
        this.posId2 = posId;
        if (iad2 != null) {
            iad2.close();
            iad2.destroy();
            iad2 = null;
        }
        if (iad2 == null) {
            Map<String, String> extraParam = new HashMap<>(); // 扩展参数，诸如tag-*等参数
            extraParam.put("tag_i1", "value_i1");
            extraParam.put("tag_i2", "value_i2");
            iad2 = new UnifiedInterstitialAD(this, posId, new UnifiedInterstitialADListener() {
                // Last step of the fallback chain; a missing ad here ends it without further
                // attempts.
                @Override
                public void onNoAD(AdError adError) {


                }

                @Override
                public void onADReceive() {
                    if (null != iad2) {
                        iad2.show();
                    }
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        iad2.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADOpened() {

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
            }, extraParam);

        }
        return iad2;
    }

    /**
     * Both show methods only request an ad; the ad is displayed by the getter's onADReceive once
     * it arrives.
     */
    private void showAD1() {
        getIAD1().loadAD();
    }

    private void showAD() {
        getIAD().loadAD();
    }

    private String title;
    private myAdapter adapter;

    private void iniUI() {
        bannerContainer = this.findViewById(R.id.bannerContainer);
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        TextView titleView = findViewById(R.id.tool_bar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        TextView backView = findViewById(R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(adapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the full view with the same base URL as the grid cell, but with the
                // "@750,1334.jpg" suffix in place of the grid's "@235,417.jpg".
                PicActivity.StartActivity(Meinv51Activity.this, Meinv51Activity.this.list.get(i).getUrl() + "@750,1334.jpg");
            }
        });

    }

    private String id;
    /**
     * Requests are built as url + id + "/0/" + page + ".do", so id "12" and page 2 give
     * .../showCatSub//12/0/2.do.
     */
    String url = "http://api.bizhi.51app.cn/w/showCatSub//";

    private void iniData(final int p) {
        // The progress dialog is shown for each request and hidden in both the success and the
        // failure callback.
        MyProgressDialog.dialogShow(this);
        RequestParams requestParams = new RequestParams();
        AsyncHttpClientUtil.getInstance().get(url + id + "/0/" + p + ".do", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Clears the refresh spinner and dialog before parsing, so they are hidden even
                // when the parsed result is discarded.
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                String s = new String(bytes);
                Mn51DetailModle mn51DetailModle = GsonUtils.parseJSON(s, Mn51DetailModle.class);
                Mn51DetailModle.BodyBean body = mn51DetailModle.getBody();
                // A body that is not JSON, a missing body or an empty list leaves the grid as it
                // is, which is how the end of the data shows.
                if (body == null)
                    return;
                List<Mn51DetailModle.BodyBean.ListBean> list1 = body.getList();
                if (list1 == null || list1.isEmpty())
                    return;
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                Toast.makeText(Meinv51Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Stepping pager back makes the next pull from the bottom ask for the failed page
                // again.
                pager = p - 1;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top makes no request; it only shows a toast and stops the spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // Pages here step by 1 (0, 1, 2, ...), unlike the 30-item offsets of the theme list.
            // A failed request steps pager back, so the next pull asks for that page again.
            int i = pager + 1;
            iniData(i);
            pager = i;
            // The spinner is stopped right after the request is sent, before any response; the
            // callbacks clear it again when the response arrives.
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Page number sent to the server; onCreate requests page 0, so the first pull from the bottom
     * asks for page 1.
     */
    int pager = 0;

    /**
     * Backed directly by the activity's list: the count comes from it, while getItem and getItemId
     * return placeholders because clicks index into list by position.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Cells are recycled: a new view is inflated only when none is passed in, and its
            // ViewHolder is kept in the view's tag for reuse.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.layout_meinvbaogdetail, null);
                viewHolder.mImageView = view.findViewById(R.id.img);
                viewHolder.text = view.findViewById(R.id.text);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The image is loaded on every getView call, so a recycled cell always gets the image
            // for its current position.
            ImageLoader.LoaderNetn(Meinv51Activity.this, list.get(i).getUrl() + "@235,417.jpg", viewHolder.mImageView);
            return view;
        }

        class ViewHolder {
            private ImageView mImageView;
            private TextView text;
        }
    }
}
