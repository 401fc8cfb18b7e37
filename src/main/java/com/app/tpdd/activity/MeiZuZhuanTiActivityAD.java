/*
 * Shows a scrolling list of theme-wallpaper blocks, fetched 30 at a time from a remote JSON
 * endpoint, with native express ads optionally placed between them. onCreate builds the
 * RecyclerView and its adapter, asks for offset 0, and starts loading ads only when
 * TimeControlUtils.getOpen() is true and the "cancelad" preference is unset. When scrolling
 * settles on the last item, the next offset is requested, and each response appends its blocks to
 * mList, the list the adapter reads. Loaded ads are put at fixed positions and recorded in
 * mAdViewPositionMap so that a closed ad can be removed again; onDestroy destroys every loaded ad
 * view.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.adapter.CustomZhutiAdapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own ad listener: initNativeExpressAD passes this to NativeExpressAD, so the
 * on* callbacks below receive the ad results.
 */
public class MeiZuZhuanTiActivityAD extends AppCompatActivity implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG="原生";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private NativeExpressAD mADManager;
    /**
     * Ad i goes at FIRST_AD_POSITION + ITEMS_PER_AD * i, so with 1 and 5 the ads land at positions
     * 1, 6, 11, 16 and so on.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 5;
    /**
     * Number of ads requested in one loadAD call.
     */
    public static final int AD_COUNT = 10;
    /**
     * Stays null until onADLoaded runs, and stays null for good when ads are never requested;
     * onDestroy checks for this.
     */
    private List<NativeExpressADView> mAdViewList;

    /**
     * Maps each placed ad view to the list index it was inserted at. The adapter receives the same
     * map, and onADClosed reads it to find the slot to remove.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_artical1);
        // iniUI must run before iniData, because the response callback calls
        // mAdapter.notifyDataSetChanged and mAdapter is only assigned in iniUI.
        iniUI();
        TimeControlUtils.countLaunchForInterstitial(this);
        iniData(page);
        if (TimeControlUtils.getOpen()&&!SharedPreUtils.getBoolean("cancelad")){
            initNativeExpressAD();
        }

    }

    /**
     * Start offset appended to apiUrl; it moves in steps of 30.
     */
    int page = 0;

    private void iniUI() {
        ((TextView) findViewById(R.id.tool_bar_title)).setText("主题壁纸");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView=findViewById(R.id.listview);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter keeps mList itself, so appending to mList and then notifying is all it takes
        // to show new blocks.
        mAdapter = new CustomZhutiAdapter(MeiZuZhuanTiActivityAD.this,mList,mAdViewPositionMap,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the id of the block's first data entry, passed as a
                // string extra.
                int id = mList.get(position).getData().get(0).getId();
                startActivity(new Intent(MeiZuZhuanTiActivityAD.this,MeizuZhuanTiDetailActivity.class)
                    .putExtra("id",""+id));
                TimeControlUtils.aDLoadFailStartSplashADActivity(MeiZuZhuanTiActivityAD.this);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The check runs only once scrolling has stopped, so one settle gives at most one
                // page request and not one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItemPosition = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // GridLayoutManager is tested before LinearLayoutManager because it extends
                    // LinearLayoutManager; in the reverse order the grid branch could never be
                    // reached.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // A staggered grid reports one last-visible position per span, and the
                        // largest of them is taken as the list's last visible item.
                        int lastPositions[] = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    // 判断是否滚动到底部，是则加载下一页
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        int p = page+30;
                        iniData(p);
                        // page is advanced as soon as the request is sent, not when the response
                        // arrives; iniData steps it back when the page fails.
                        page = p;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

    }
    /**
     * 找到数组中的最大值
     */
    private int findMax(int[] lastPositions) {
        // Index 0 is read first, so the array needs at least one entry; a span count of one or
        // more provides it.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    private CustomZhutiAdapter mAdapter;
    List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList=new ArrayList<>();
    /**
     * 加载广告
     */
    private void initNativeExpressAD() {
        // Requests ads sized 800 by 200.
        ADSize adSize = new ADSize(800,200);
        mADManager = new NativeExpressAD(this, adSize, Constant.NativeExpressPosID, this);
        mADManager.loadAD(AD_COUNT);
    }
    @Override
    protected void onDestroy() {
        // Each ad view returned by the SDK is destroyed before the activity goes away.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }


    private void iniData(int p) {
        // When a Wi-Fi proxy is detected, only a toast is shown and no request is made. A refused
        // or failed page steps the offset back, so the next scroll asks for it again.
        if (TimeControlUtils.isSetWifiProxy(this)){
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            page = p - 30;
        }else {
            // The offset becomes the last query value, so p = 60 requests the URL ending in
            // start=60.
            AsyncHttpClientUtil.getInstance().get(apiUrl+p, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // Decoded with the platform default charset.
                    String s = new String(bytes);
                    MeizuZhuanTiModle meizuZhuanTiModle = GsonUtils.parseJSON(s, MeizuZhuanTiModle.class);
                    MeizuZhuanTiModle.ValueBean value = meizuZhuanTiModle.getValue();
                    List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks = value == null ? null : value.getBlocks();
                    // A response without a value or blocks, or that is not JSON, leaves the list
                    // unchanged.
                    if (blocks==null){
                        return;
                    }
                    mList.addAll(blocks);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    page = p - 30;
                }
            });
        }

    }


    String apiUrl = "http://api-theme.meizu.com/wallpapers/public/v4.1/special/layout?os=3&mzos=7.0&screen_size=10x10&language=zh-CN&locale=c&country=&imei=86611733&sn=A029&device_model=M&uid=1416&firmware=Fly&v=5&vc=2&net=wifi&max=30&start=";
    @Override
    public void onNoAD(AdError error) {
        // Only logged; the list keeps working, just without ads.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        mAdViewList = adList;
        for (int i = 0; i < mAdViewList.size(); i++) {
            // Trace with 30 blocks loaded: i = 0..5 gives positions 1, 6, 11, 16, 21, 26, all
            // under 30, so those ads are placed; from i = 6 on the position is 31 or more, and
            // those ads are neither inserted nor recorded in the map.
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mList.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // The download-confirm listener is attached to every loaded ad, placed or not.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG){
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // One refresh after all insertions, instead of one per ad.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        if (mAdapter != null) {
            // Looks up the index that onADLoaded recorded for this ad, so that removeADView takes
            // out that slot.
            int position = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(position, adView);
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }

}
