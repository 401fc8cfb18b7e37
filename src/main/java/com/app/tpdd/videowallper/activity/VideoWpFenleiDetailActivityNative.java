/*
 * Shows a three-column grid of video wallpapers for one category, loaded page by page from a
 * remote list endpoint, with native express ads mixed in. onCreate reads the category id and an
 * index into the bundled asset file names, builds the grid and requests the first page. Scrolling
 * to the last item requests the next page. An empty or failed response appends the bundled asset
 * list instead. The first usable server page may start a native ad load, and an interstitial can
 * also be shown at launch and is released in onStop.
 */
package com.app.tpdd.videowallper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.app.tpdd.videowallper.adapter.VideoPicAdapterNative;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoWpFenleiDetailActivityNative extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "原生";
    private RecyclerView mRecyclerView;
    /**
     * Ad views from the latest onADLoaded, kept so that onDestroy can destroy every one of them,
     * including those that found no place in the grid.
     */
    private List<NativeExpressADView> mAdViewList;
    /**
     * Shared with the adapter: each placed ad view maps to the adapter position it was inserted
     * at, which onADClosed uses to remove it again.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    private VideoPicAdapterNative mAdapter;
    private NativeExpressAD mADManager;
    private UnifiedInterstitialAD iad;
    /**
     * Set in onCreate and cleared after the first native ad request, so later pages never trigger
     * another ad load.
     */
    private boolean isFirst;
    public static final int AD_COUNT = 10;
    /**
     * Ad i is placed at FIRST_AD_POSITION + i * ITEMS_PER_AD, giving 2, 9, 16 and so on, and only
     * while that position is below the item count.
     */
    public static int FIRST_AD_POSITION = 2;
    public static int ITEMS_PER_AD = 7;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Sent as the udid query value. It is the device id when SplashActivity.istime is set,
     * otherwise a string from getRandomString(15).
     */
    private String devicesID;
    private String id;
    /**
     * Slot id of the current interstitial. It is only read in getIAD after checking that an
     * interstitial exists, so its initial null is never compared.
     */
    private String posId;
    private String json_s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchv);
        isFirst = true;
        id = getIntent().getStringExtra("id");
        String position = getIntent().getStringExtra("posiion");
        // The "posiion" extra must parse as an int from 0 to 16, since it indexes wallpapers. That
        // array is a field initializer, so it is filled before onCreate runs. The chosen asset
        // JSON is the fallback whenever the server gives nothing usable.
        json_s = TimeControlUtils.readAssets(VideoWpFenleiDetailActivityNative.this, wallpapers[Integer.parseInt(position)]);
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(this);
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }
        iniUI();
        // The interstitial is requested only when the launch counter allows it. It appears later,
        // from onRenderSuccess.
        if (TimeControlUtils.countLaunchForInterstitial(VideoWpFenleiDetailActivityNative.this)) {
            showAD();
        }
        // pager starts at 4 through its field initializer, so the first request asks for page 4.
        SearchData(pager);
    }

    /**
     * Reuses the existing interstitial while its slot matches. Otherwise it closes and destroys
     * the old one and builds a new one whose listener shows the ad as soon as it has rendered.
     */
    private UnifiedInterstitialAD getIAD() {
        String slotId = Constant.ChaPing20;
        if (this.iad != null && posId.equals(slotId)) {
            return this.iad;
        }
        posId = slotId;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            // Extra key/value tags handed to the interstitial constructor together with the
            // listener.
            Map<String, String> map = new HashMap<String, String>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(this, slotId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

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

                // Showing is deferred to this callback because loadAD only starts the request. The
                // download confirmation listener is set after show, and only when the custom
                // dialog flag is on.
                @Override
                public void onRenderSuccess() {
                    if (VideoWpFenleiDetailActivityNative.this.iad != null) {
                        VideoWpFenleiDetailActivityNative.this.iad.show();
                        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                            VideoWpFenleiDetailActivityNative.this.iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }
                    }
                }

                @Override
                public void onRenderFail() {

                }
            }, map);
        }
        return this.iad;
    }

    @Override
    protected void onStop() {
        // The interstitial is released whenever the activity stops, and the next showAD builds a
        // new one.
        if (this.iad != null) {
            this.iad.destroy();
            this.iad = null;
        }
        super.onStop();
    }

    /**
     * Because onStop sets iad to null, a call after the activity has come back builds a fresh
     * interstitial inside getIAD.
     */
    private void showAD() {
        getIAD().loadAD();
    }


    /**
     * Indexed by the "posiion" extra, so there are 17 valid indexes from 0 to 16. Each name is a
     * bundled asset holding a category's fallback list.
     */
    private String[] wallpapers = {"chenshiyejing.json", "dongman.json", "fengjing.json", "gequrewu.json",
            "liuxing.json", "mingxing.json", "qingchunmeinv.json", "qinglv.json",
            "shanshuifengjing.json", "shijue.json", "wanghong.json", "weimei.json",
            "wenzi.json", "yingshi.json", "youxi.json","xiliu.json","gengduo.json"};

    //----------上拉刷新
    int page = 0;
    /**
     * Builds the toolbar, the back button, the three-column grid and the adapter over mdata, then
     * opens VideoPlayActivity with the clicked position and the whole list.
     */
    private void iniUI() {
        TextView title = findViewById(R.id.tool_bar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("动态视频");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.list);
        final GridLayoutManager mManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new VideoPicAdapterNative(this, mdata, mAdViewPositionMap, mdata);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                VideoPlayActivity.startActivity(VideoWpFenleiDetailActivityNative.this, position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(VideoWpFenleiDetailActivityNative.this);
            }
        });
        // On every scroll stop it finds the last visible position. When that is the final item it
        // fetches the next page: page 4 first, then 5, 6 and so on.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//为RecyclerView添加滑动事件
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //通过LayoutManager找到当前显示的最后的item的position
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[mStaggeredGridLayoutManager.getSpanCount()];
                        mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果等于则说明已经滑动到最后了
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // pager is advanced only after the request has been issued with the new
                        // value.
                        int k=pager + 1;
                        SearchData(k);
                        pager = k;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    int pager = 4;

    /**
     * Returns the largest span position. It reads element 0 first, so the array must not be empty;
     * a span count of at least one ensures this.
     */
    private int findMax(int[] lastPosition) {
        int max = lastPosition[0];
        for (int value : lastPosition) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Requests AD_COUNT (10) ads of 120x180 for the primary slot. Results arrive at this
     * activity's onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(120, 180);
        this.mADManager = new NativeExpressAD(this, adSize, Constant.getNeirongDatu(), this);
        this.mADManager.loadAD(AD_COUNT);
    }

    /**
     * Same request for the alternate slot, made only by the first onNoAD.
     */
    private void initNativeExpressAD1() {
        ADSize adSize = new ADSize(120, 180);
        this.mADManager = new NativeExpressAD(this, adSize, Constant.getNeirongDatuF(), this);
        this.mADManager.loadAD(AD_COUNT);
    }

    /**
     * Ad views are destroyed before super.onDestroy. Without this they would stay alive after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mAdViewList != null) {
            for (NativeExpressADView adView : mAdViewList) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    //访问接口
    String listUrlPrefix = "http://wallpaper-api.example/liveWallpaper/list.do?channel=appstore&osType=ios";
    String listUrlQueryParams = "&pageSize="+12+"&phoneType=8&token=YOUR_TOKEN&typeId=";
    String listUrlDeviceSuffix = "&udid=" +"com.example.livewallpaper00000000-0000-0000-0000-000000000000" + "&version=1.4.1";
    private void SearchData(int start) {
        // For page 4 and category id "7", the URL contains "&page=4&pageSize=12&phoneType=8", then
        // the token, "&typeId=7", the udid from devicesID and "&version=1.4.1".
        String url = listUrlPrefix+"&page="+start+listUrlQueryParams + id+"&udid=" +devicesID + "&version=1.4.1";
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset.
                String json = new String(bytes);
                // An empty body, a body that is not JSON, a missing data object and an empty list
                // all fall back to the bundled asset JSON.
                if (json.isEmpty()) {
                    iniJson(json_s);
                    return;
                }
                VideoWpFLMode.DataBean data = GsonUtils.parseJSON(json, VideoWpFLMode.class).getData();
                if (data == null) {
                    iniJson(json_s);
                    return;
                }
                List<VideoWpFLMode.DataBean.ListBean> list = data.getList();
                if (list == null || list.isEmpty()) {
                    iniJson(json_s);
                    return;
                }
                // Each page is shuffled before being appended, so items already shown keep their
                // positions.
                Collections.shuffle(list);
                mdata.addAll(list);
                // The native ad load runs at most once: only when ads are open globally and the
                // user has not set "cancelad".
                if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad") && isFirst) {
                    initNativeExpressAD();
                    isFirst = false;
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                iniJson(json_s);
            }
        });
    }

    /**
     * The list behind the grid, also passed to VideoPlayActivity. Items are only ever appended.
     */
    List<VideoWpFLMode.DataBean.ListBean> mdata = new ArrayList<>();

    /**
     * A null or empty string does nothing. Otherwise the asset list is parsed, shuffled and
     * appended, so each fallback adds another full copy.
     */
    private void iniJson(String s) {
        if (s != null && !s.isEmpty()) {
            VideoWpFLMode.DataBean data = GsonUtil.buildGson().fromJson(s, VideoWpFLMode.class).getData();
            List<VideoWpFLMode.DataBean.ListBean> list = data.getList();
            Collections.shuffle(list);
            mdata.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(),
                adError.getErrorMsg()));
        // The flag is stored in shared preferences with a default of true. The alternate slot is
        // therefore tried only on the first failure recorded there, and every later failure shows
        // the interstitial instead.
        boolean neirongfirst = SharedPreUtils.getBoolean("neirongfirst", true);
        if (neirongfirst) {
            SharedPreUtils.putBoolean("neirongfirst", false);
            initNativeExpressAD1();
        } else {
            showAD();
        }


    }


    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e(TAG, "onADLoaded: " + list.size());
        mAdViewList = list;
        // With 10 ads and 12 items, i=0 and i=1 land at 2 and 9, while i=2 gives 16, which is not
        // below 12, so that ad and the rest are skipped.
        for (int i = 0; i < mAdViewList.size(); ++i) {
            int p = FIRST_AD_POSITION + i * ITEMS_PER_AD;
            if (p < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), p);
                mAdapter.addADViewToPosition(p, mAdViewList.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * This callback and the render success, exposure, click and left-application callbacks only
     * log under TAG.
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderFail: " + nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onRenderSuccess: " + nativeExpressADView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADExposure: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClicked: " + nativeExpressADView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClosed: " + nativeExpressADView.toString());
        // 当广告模板中的关闭按钮被点击时，广告将不再展示。NativeExpressADView也会被Destroy，不可用。
        if (mAdapter != null) {
            // Uses the position stored by onADLoaded, so this works only for views that were
            // actually placed. The map entry itself is not removed.
            int removedPosition = mAdViewPositionMap.get(nativeExpressADView);
            mAdapter.removeADView(removedPosition, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }


}
