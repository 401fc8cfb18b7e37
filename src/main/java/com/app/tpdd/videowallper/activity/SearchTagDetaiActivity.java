/*
 * Searches by a tag taken from the intent and shows the hits in a three-column staggered grid,
 * loading further pages as the user reaches the end. onCreate strips the tag down to CJK
 * ideographs, builds the grid and asks for page 1. SearchData appends each page to mdata and,
 * after a successful page, may start one native ad load, whose views onADLoaded places among the
 * items at fixed positions. The loading flag keeps scroll and bottom pull from asking for a page
 * while one is out, and pager tracks the last page asked for. When a page fails or comes back
 * empty, a web search page for the tag opens instead.
 */
package com.app.tpdd.videowallper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MNVideoPlayActivity;
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.BaseActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.videowallper.adapter.SearchVideoPicAdapterNative;
import com.app.tpdd.videowallper.model.VideoSearchModel1;
import com.app.tpdd.views.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTagDetaiActivity extends BaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "原生";
    /**
     * Number of native ads requested. onADLoaded places them at positions 3, 8 and 13, each only
     * if it falls inside mdata.
     */
    public static final int AD_COUNT = 3;
    // 第一条广告显示的时候不是在最开始
    public static int FIRST_AD_POSITION = 3;
    // 每5条数据展示一次原生广告
    public static int ITEMS_PER_AD = 5;
    private EditText mEditText;
    int pager = 1;
    /**
     * Set while a page request is out, so that no other page is asked for until it answers.
     */
    boolean loading;
    /**
     * True until native ads are requested. It is cleared only when the ad request is made, so if
     * ads are off at the first page, a later page can still start them.
     */
    boolean isFirst;
    String searchUrl ="http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();
    private String tagName;
    private GridView_ScrollView mListView1;
    private int tnum;
    private String devicesID;
    private SwipyRefreshLayout srlForum;
    private SearchVideoPicAdapterNative myAdapter;
    private List<NativeExpressADView> mAdViewList;
    private NativeExpressAD mADManager;
    /**
     * All six of these parameters get the same getDevicesID value, computed when the instance is
     * built, before onCreate runs.
     */
    String uid = TimeControlUtils.getDevicesID(this);
    String sign = TimeControlUtils.getDevicesID(this);
    String token = TimeControlUtils.getDevicesID(this);
    String cipherTxt =TimeControlUtils.getDevicesID(this);
    String nonceStr = TimeControlUtils.getDevicesID(this);
    String dip = TimeControlUtils.getDevicesID(this);
    String vestId ="YOUR_VEST_ID";
    String productId ="YOUR_PRODUCT_ID";
    /**
     * Fixed at construction, so every page request from this screen sends the same timestamp.
     */
    String timestamp = TimeControlUtils.getCurrentTime() * 1000L +"";
    /**
     * Request parts, which SearchData joins as u, tagName and the page, then queryParams,
     * signedParams and tokenParam; the page size is 18.
     */
    String u ="http://api.wallpaper.example/search/searchLivePhoto.do?key=";
    String queryParams ="&pageSize=18&usKey=false&vestId="+vestId+"&productId="+productId+"&osType=android&channel=huawei&udid="+uid;
    String signedParams ="&version=253&phoneType=android&dip="+dip+"&cipherTxt="+cipherTxt+"&nonceStr="+nonceStr+"&sign="+sign+"&timestamp="+timestamp;
    String tokenParam ="&token="+token;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz2);
        isFirst = true;

        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(SearchTagDetaiActivity.this);
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }

        tagName = getIntent().getStringExtra("tag");
        // Removes every character outside the CJK Unified Ideographs range, so Latin letters,
        // digits, punctuation and spaces are dropped: "摄影 abc" becomes "摄影". The result is also
        // used in the toolbar title and the fallback search link.
        tagName = tagName.replaceAll("[^\u4e00-\u9fa5]", "");
        tagName = tagName.replace(" ", "");

        // iniUI must run first, since it builds myAdapter, which the response callback notifies.
        iniUI();
        SearchData(pager);
    }

    private void SearchData(int j) {
        loading = true;
        AsyncHttpClientUtil.getInstance().get(u + tagName + "&page=" + j+queryParams+signedParams+tokenParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                loading = false;
                String json = new String(bytes);

                // An empty body, a body that is not JSON, missing data, an empty list or a network
                // failure all open the tag search page in MyADWebActivity. This also happens for a
                // later page once results run out, while mdata keeps what was already loaded; a
                // failed page is asked for again by the next scroll.
                if (json.isEmpty()) {
                    Intent intent = new Intent(SearchTagDetaiActivity.this, MyADWebActivity.class);
                    intent.putExtra("web", "https://weixin.sogou.com/weixinwap?query=" + tagName + "&fr=sgsearch&type=2");
                    startActivity(intent);
                    return;
                }

                VideoSearchModel1 model = GsonUtils.parseJSON(json, VideoSearchModel1.class);
                VideoSearchModel1.DataBean data = model.getData();
                if (data == null) {
                    Intent intent = new Intent(SearchTagDetaiActivity.this, MyADWebActivity.class);
                    intent.putExtra("web", "https://weixin.sogou.com/weixinwap?query=" + tagName + "&fr=sgsearch&type=2");
                    startActivity(intent);
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> list = data.getList();

                if (list == null || list.isEmpty()) {
                    Intent intent = new Intent(SearchTagDetaiActivity.this, MyADWebActivity.class);
                    intent.putExtra("web", "https://weixin.sogou.com/weixinwap?query=" + tagName + "&fr=sgsearch&type=2");
                    startActivity(intent);
                    return;
                }
                // Pages accumulate, and the grid is refreshed once per page. Native ads are asked
                // for once, after the first page, unless ads are off.
                mdata.addAll(list);
                // initNativeExpressAD is called after addAll, so when onADLoaded later places ads,
                // mdata already holds at least this page.
                if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad") && isFirst) {
                    initNativeExpressAD();
                    isFirst = false;
                }
                myAdapter.notifyDataSetChanged();
            }



            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loading = false;
                // j is the page this request asked for; the scroll and refresh paths had already
                // stored it in pager, so this steps pager back by one.
                pager = j - 1;
                Intent intent = new Intent(SearchTagDetaiActivity.this, MyADWebActivity.class);
                intent.putExtra("web", "https://weixin.sogou.com/weixinwap?query=" + tagName + "&fr=sgsearch&type=2");
                startActivity(intent);

            }
        });
    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        //设置刷新圆圈颜色，默认是灰色的
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        //下拉的时候要出现的圆圈背景色
          srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        //添加刷新监听
        srlForum.setOnRefreshListener(this);

        //分享
        TextView tvShare = findViewById(R.id.tv_share);
        TextView mButton = findViewById(R.id.iv_back);
        mButton.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvShare.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.tool_bar_title);
        textView.setText("#" + tagName + "#");

        RecyclerView mListView = findViewById(R.id.list);
        mListView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // mdata is passed twice and is the same list this activity appends to. mAdViewPositionMap,
        // though declared further down, is already set by its field initializer by the time
        // onCreate reaches here.
        myAdapter = new SearchVideoPicAdapterNative(this, mdata, mAdViewPositionMap, mdata);
        mListView.setAdapter(myAdapter);

        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the player with the tapped item's movUrl and remark; the position from the
                // adapter indexes mdata directly.
                Intent intent = new Intent(SearchTagDetaiActivity.this, MNVideoPlayActivity.class);
                intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                intent.putExtra("vedio_title", mdata.get(position).getRemark());
                startActivity(intent);
            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // One position per span; findMax picks the largest, e.g. 15, 17 and 16
                        // give 17.
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastVisibleItem = findMax(into);
                    }

                    // Loads the next page when scrolling stops at the last item and no page is
                    // loading. pager is bumped after the asynchronous call, and the spinner is
                    // stopped right away.
                    if (lastVisibleItem == (layoutManager.getItemCount() - 1) && !loading) {
                        int i = pager + 1;
                        SearchData(i);
                        pager = i;
                        srlForum.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    /**
     * Starts from index 0, so the array needs at least one element; the grid has three spans.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; share is hidden, and its clicks fall through the
        // switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only reports that nothing is newer. A pull from the bottom loads the
        // next page like scrolling to the end, unless a page is still loading.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else if (loading) {
            srlForum.setRefreshing(false);
        } else {
            int i = pager + 1;
            SearchData(i);
            pager = i;
            srlForum.setRefreshing(false);
        }
    }

    /**
     * 记录每个广告在列表中的位置
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    /**
     * Requests AD_COUNT native ads at 120 by 180, with the ad position id taken from SplashModle
     * and this activity as listener; results arrive in onADLoaded or onNoAD. The call site guards
     * it with isFirst, so it runs at most once.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(120, 180);
        mADManager = new NativeExpressAD(this, adSize, SplashModle.getSplashModle().getNativedtnrQ(), this);
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    protected void onDestroy() {
        // Destroys every ad view from the last onADLoaded, including ones that were never placed;
        // nothing is held when no ads loaded.
        if (mAdViewList != null) {
            for (NativeExpressADView mAdView : mAdViewList) {
                mAdView.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * With no ads, the grid keeps showing plain results and no new request is made.
     */
    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e(TAG, "onADLoaded: " + list.size());
        mAdViewList = list;
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
        }
        myAdapter.notifyDataSetChanged();
    }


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

    /**
     * Removes the closed ad from the adapter at the slot recorded for it in onADLoaded.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADClosed: " + nativeExpressADView.toString());
        if (myAdapter != null) {
            // 关闭广告的时候需要删除旧数据
            int removedPosition = mAdViewPositionMap.get(nativeExpressADView);
            myAdapter.removeADView(removedPosition, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.e(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
    }

}
