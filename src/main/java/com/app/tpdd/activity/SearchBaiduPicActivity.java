/*
 * Searches pictures for the query taken from the "titel" intent extra and shows the results from
 * the Sogou picture search endpoint in a three-column staggered grid, with 360 and Sogou fragments
 * reachable from a three-tab switch. SearchData requests one batch at a start offset. pager holds
 * the last offset asked for: it advances by 30 each time the grid is scrolled to its end or pulled
 * up from the bottom, and it steps back when a request fails. Each successful batch is appended to
 * mList, which both the adapter and the item-click handler read, and the whole list is then
 * reshuffled. Ads load after the grid is set up: a banner that gets no fill falls back to an
 * interstitial, and that interstitial falls back to a second one whose id comes from SplashModle.
 */
package com.app.tpdd.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.BaseActivity;
import com.app.tpdd.adapter.SearchSougouAdapter;
import com.app.tpdd.fragment.Search360ragment;
import com.app.tpdd.fragment.SearchSougouFragment;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.SouGouModel;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.pictureview.ImagePagerActivity1;
import com.app.tpdd.pictureview.PictureConfig;
import com.app.tpdd.utils.GsonUtils;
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
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * Registered as its own pull-to-refresh listener in iniUI; the NativeExpressAD callbacks below put
 * a delivered native ad into the same container the banner uses.
 */
public class SearchBaiduPicActivity extends BaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Stays 0 in this class, because the scroll and refresh handlers use local variables of the
     * same name; it only sets the offset of the first load and of the tv_share reload.
     */
    int page = 0;
    private EditText mEditText;
    private SearchSougouAdapter myAdapter;
    private Search360ragment search360ragment;
    private SearchSougouFragment searchSougouFragment;
    private String title;
    private FragmentManager fm;

    private TextView tvview;
    /**
     * Tab order matches the positions handled by onSwitch: 0 keeps this activity's grid, while 1
     * and 2 open the fragments.
     */
    String[] tabTexts = {"百度图片","360图片","搜狗图片"};
    private SwitchMultiButton.OnSwitchListener onSwitchListener = new SwitchMultiButton.OnSwitchListener() {



        @Override
        public void onSwitch(int position, String tabText) {
            // Position 0 is the grid list in this activity, shown with the fragments hidden;
            // positions 1 and 2 hide it and show their fragment in R.id.Container.
            if (position == 0){
                srlForum.setVisibility(View.VISIBLE);
                setTabSelection(0);
            }else if (position == 1){
                srlForum.setVisibility(View.GONE);
                setTabSelection(1);
            }else {
                srlForum.setVisibility(View.GONE);
                setTabSelection(2);
            }
        }
    };
    private RelativeLayout bannerRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The value becomes the query text of every request and is passed to both fragments when
        // they are first created.
        title = getIntent().getStringExtra("titel");
        // iniUI must run before SearchData, because the response handlers use srlForum and
        // myAdapter, which it assigns.
        iniUI();
        view_bannerContainer = findViewById(R.id.bannerContainer);
        bannerRelativeLayout = findViewById(R.id.bannerRelativeLayout);

        ((SwitchMultiButton) findViewById(R.id.switchmultibutton3)).setText(tabTexts).setOnSwitchListener(onSwitchListener);

        // setTabSelection uses fm, so it is set here before any tab switch can reach it.
        fm = getSupportFragmentManager();
        SearchData(page);
        //加载广告
        if (!SharedPreUtils.getBoolean("cancelad")) {
            Constant.randNum();
            // Ads are already skipped when the "cancelad" flag is set. Inside this block, the
            // banner also needs a randNum() result of 1 and a getClosebannerad() that contains the
            // lower-cased device brand, while the interstitial only needs
            // countLaunchForInterstitial(this) to allow it.
            if (TimeControlUtils.getOpen()) {
                // This call is the class's own static randNum below, not the Constant one called
                // just above.
                if (randNum() == 1) {
                    if (SplashModle.getSplashModle().getClosebannerad().contains(SplashActivity.getDeviceBrand().toLowerCase())){
                        getBanner().loadAD();
                    }
                }
                if (TimeControlUtils.countLaunchForInterstitial(this)) {
                    showAD();
                }

            }
        }
    }
    /**
     * Returns 1 on every call unless the "closead" flag is set; then it picks evenly from four
     * values, so 1 comes back about one time in four. Math.random() lies in [0, 1), so the index
     * runs from 0 to length - 1: for example 0.6 * 4 = 2.4 gives index 2 and the value 3.
     */
    public static int randNum() {
        if (SharedPreUtils.getBoolean("closead")){
            numbers = new int[]{1, 2, 3, 4};//结果可替换  结果概率相等
        }else {
            numbers = new int[]{1};//结果可替换  结果概率相等

        }
        double randNum = Math.random();
        return numbers[(int) (randNum * numbers.length)];
    }
    /**
     * Static and rewritten by every randNum call, so it only holds the table of the latest call.
     */
    private static int[] numbers;
//底部选择
    private void setTabSelection(int index) {

        // Hides every fragment created so far and then shows the requested one, all in one
        // transaction; index 0 shows none, which leaves the grid that onSwitch made visible.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                break;
            case 1:
                // Each fragment is created and added to R.id.Container only on its first
                // selection, then just hidden or shown, so the same instance is kept across tab
                // switches.
                if (search360ragment == null) {
                    search360ragment = Search360ragment.newInstance(title);
                    fragmentTransaction.add(R.id.Container, search360ragment);
                }
                fragmentTransaction.show(search360ragment);

                break;
            case 2:
                if (searchSougouFragment == null) {
                    searchSougouFragment = SearchSougouFragment.newInstance(title);
                    fragmentTransaction.add(R.id.Container, searchSougouFragment);
                } else {
                    // A freshly added fragment is already visible, so show is only needed when it
                    // was added on an earlier switch.
                    fragmentTransaction.show(searchSougouFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    //隐藏所有Fragment
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // The null checks cover fragments whose tab has not been opened yet.
        if (searchSougouFragment != null) {
            fragmentTransaction.hide(searchSougouFragment);
        }
        if (search360ragment != null) {
            fragmentTransaction.hide(search360ragment);
        }
    }

    /**
     * Placement id that iad was built with; getIAD compares it with the current id to decide
     * whether iad can be reused.
     */
    private String posId;
    private View img_closebanner;
    private UnifiedInterstitialAD iad;
    private UnifiedInterstitialAD iad2;
    private String posId2;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private RecyclerView mListView;

    /**
     * Returns the cached interstitial when it was built for the current
     * Constant.InterstitialPosID; otherwise it closes and destroys the old one and builds a new
     * one. Because posId is assigned whenever iad is built, the iad != null test keeps
     * posId.equals from running while posId is still null.
     */
    private UnifiedInterstitialAD getIAD() {
        String posId1 = Constant.InterstitialPosID;
        if (iad != null && posId.equals(posId1)) {
            return iad;
        }
        posId = posId1;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;

        }
        if (iad == null) {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");

            // The ad is shown as soon as it is received, so a loadAD call leads straight to
            // display.
            iad = new UnifiedInterstitialAD(this, posId1, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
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
                    // Second step of the fallback chain: with no fill here, the interstitial from
                    // getIAD1 is tried.
                    showAD1();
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

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            }, extraInfo);
        }

        return iad;
    }

    @Override
    protected void onStop() {
        // Interstitials are released on stop, and the next showAD or showAD1 builds a new one;
        // the banner and native view are released in onDestroy.
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
        if (iad2 != null) {
            iad2.destroy();
            iad2 = null;
        }
        super.onStop();

    }

    /**
     * Follows the same reuse-or-rebuild rule as getIAD, keyed on the SplashModle getInteridQ() id
     * held in posId2.
     */
    private UnifiedInterstitialAD getIAD1() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        if (iad2 != null && posId2.equals(interidQ)) {
            return iad2;
        }
        posId2 = interidQ;
        if (iad2 != null) {
            iad2.close();
            iad2.destroy();
            iad2 = null;

        }
        if (iad2 == null) {
            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");

            iad2 = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    if (iad2 != null) {
                        iad2.show();
                    }
                }

                @Override
                public void onVideoCached() {

                }

                // Last step of the fallback chain; nothing else is tried after this.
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

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            }, extraInfo);
        }

        return iad2;
    }

    /**
     * Goes through getIAD on each call, so after onStop has released iad, a fresh instance is
     * built before loading.
     */
    private void showAD() {
        getIAD().loadAD();

    }

    private void showAD1() {
        getIAD1().loadAD();
    }

    /**
     * Banner view created by getBanner; kept so that the next getBanner call and onDestroy can
     * remove and destroy it.
     */
    UnifiedBannerView bv;

    @Override
    protected void onDestroy() {
        if (bv != null) {
            bv.destroy();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs, so a native request with no fill leaves the container as it was.
        Log.e("原生广告", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * 原生广告
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e("原生广告", "原生广告");
        // Destroys the previous native view and makes the container visible. It then clears the
        // container, which also removes a banner placed there by getBanner, and adds and renders
        // only the first view of the list, so the list must hold at least one view.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }

        nativeExpressADView = list.get(0);
        bannerContainer.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }
    /**
     * Removes and destroys any previous banner before building a new one, so the container never
     * holds two; the caller must call loadAD on the returned view.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        String posid = Constant.Banner20_H;
        bv = new UnifiedBannerView(this, posid, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                // First step of the fallback chain: a banner with no fill triggers the
                // interstitial.
                showAD();

            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {

            }
        });
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Uses the full screen width and width / 6.4 as the height, rounded: on a screen 1080
        // pixels wide that is 168.75, so 169 pixels.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * The request URL is sougouurl1, the raw title, sougouurl2 and the start offset, in that
     * order, so sougouurl2 must end with the parameter that takes the offset.
     */
    String sougouurl2 = "&mood=0&picformat=0&mode=1&di=0&p=40030500&dp=1&w=05009900&dr=1&_asf=pic.sogou.com&reqType=ajax&tn=0&reqFrom=result&start=";
    String sougouurl1 = "http://pic.sogou.com/pics?query=";
    /**
     * Backing list of the adapter, also read by the item-click handler; it only grows through
     * SearchData and is emptied by the clear button.
     */
    List<SouGouModel.ItemsBean> mList = new ArrayList<>();
    /**
     * Start offset of the last batch requested; it starts at 0, the offset the first load in
     * onCreate uses.
     */
    int pager = 0;
    ViewGroup bannerContainer;
    private SwipyRefreshLayout srlForum;
    private View view_bannerContainer;
    private void iniUI() {
        bannerContainer = this.findViewById(R.id.bannerContainer);
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary1);
        srlForum.setOnRefreshListener(this);
        mListView = findViewById(R.id.list);
        // Three columns laid out vertically; the scroll listener below relies on this to read one
        // last position per column.
        mListView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new SearchSougouAdapter(this, mList);
        mListView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchSougouAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Two parallel lists in mList order, so pos from the adapter points to the same
                // picture in the viewer, which opens there with numbering and download enabled and
                // with the app_name string as download path.
                ArrayList<String> listsrc = new ArrayList<>();
                ArrayList<String> listlink = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    listsrc.add(mList.get(i).getPic_url());
                    listlink.add(mList.get(i).getPage_url());
                }
                PictureConfig config = new PictureConfig.Builder().setListData(listsrc,listlink).setPosition(pos).setDownloadPath(getString(R.string.app_name)).setIsShowNumber(true).needDownload(true).setPlaceHolder(R.mipmap.empty).build();
                ImagePagerActivity1.startActivity(SearchBaiduPicActivity.this, config);


            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only when scrolling stops, so a fling to the end asks for one batch
                // rather than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        //通过LayoutManager找到当前显示的最后的item的position
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        // A staggered grid has one last visible position per column, and the
                        // largest is the last item shown. With columns ending at 27, 29 and 28,
                        // findMax gives 29, which matches an item count of 30 and loads the batch
                        // at pager + 30.
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);

                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // pager is updated right after the request is sent; the response comes
                        // back later through the handler, so a failure finds pager already at this
                        // value and steps it back.
                        int page = pager + 30;
                        SearchData(page);
                        pager = page;
                        srlForum.setRefreshing(false);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });


    }
    //找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Needs at least one element; spanCount is 3 here, so lastPositions is never empty.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    /**
     * Fetches one batch starting at page and hands it to the callbacks below; it does not change
     * pager itself, which callers set to page right after calling. For example, if a request at 0
     * fails, pager becomes -30, and the next pull asks for -30 + 30 = 0.
     */
    private void SearchData(final int page) {
        RequestParams params = new RequestParams();
        AsyncHttpClientUtil.getInstance().get(sougouurl1 + title +sougouurl2+page, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                srlForum.setRefreshing(false);
                // Decodes the bytes with the platform default charset before GsonUtils maps them
                // to SouGouModel.
                String json = new String(responseBody);
                SouGouModel result = GsonUtils.parseJSON(json, SouGouModel.class);
                List<SouGouModel.ItemsBean> items = result.getItems();

                // An empty page, or an answer without items, leaves mList untouched and only shows
                // a toast, so pager has still advanced past it.
                if (items != null && !items.isEmpty()) {
                    mList.addAll(items);
                    // Reshuffles the whole list, not only the new batch, so earlier pictures also
                    // change place and the adapter redraws everything.
                    Collections.shuffle(mList);
                    myAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toastShow(SearchBaiduPicActivity.this, "抱歉！暂无数据");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                Toast.makeText(SearchBaiduPicActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // The next pull asks for the failed offset again.
                pager = page - 30;
            }

        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_share:
                // Reloads offset 0 through the page field and appends it to mList, so pictures
                // already shown can appear twice.
                SearchData(page);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear:
                mEditText.setText("");
                // Empties the list and redraws the grid but leaves pager as it is, so the next
                // pull continues from the old offset.
                mList.clear();
                myAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // A pull from the top only tells the user the data is current; a pull from the bottom
        // requests the next batch just as reaching the end of the grid does.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            int page = pager + 30;
            SearchData(page);
            pager = page;
            // The spinner is stopped at once rather than when the response arrives; SearchData's
            // handlers stop it again when the request ends.
            srlForum.setRefreshing(false);
        }


    }


}
