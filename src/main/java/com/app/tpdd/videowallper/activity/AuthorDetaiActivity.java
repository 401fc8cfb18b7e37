/*
 * Shows the works of one author, whose id arrives as the "uid" intent extra, in a three-column
 * staggered grid that grows page by page. onCreate picks a device id, reads the author id, builds
 * the grid, requests page 1 and, when a launch counter allows, starts an interstitial ad.
 * SearchData sends each page request, appends the returned items to mdata and refreshes the grid.
 * Scrolling to the last item or pulling up from the bottom asks for the next page through the
 * pager field. The interstitial is built lazily, shown once it has rendered and released in
 * onStop.
 */
package com.app.tpdd.videowallper.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.base.BaseActivity;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.app.tpdd.videowallper.adapter.AuthorPicAdapter;
import com.app.tpdd.videowallper.model.AuthorModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorDetaiActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Adapter over mdata; SearchData notifies it after each page is appended.
     */
    private AuthorPicAdapter myAdapter;
    /**
     * Last page requested. It starts at 1 and grows, even when a page comes back empty; a failed
     * page steps it back, so the next scroll asks for it again.
     */
    int pager = 1;
    /**
     * Sent as udid with every page request: the real device id when SplashActivity.istime is set,
     * otherwise a random 15-character string picked once in onCreate.
     */
    private String devicesID;
    /**
     * Request prefix that ends with the author id parameter; SearchData appends uid, the device
     * id, the page number and a fixed page size of 21.
     */
    String authorUrl ="http://api.wallpaper.example/liveWallpaper/userList.do?token=YOUR_TOKEN&version=35&osType=android&channel=vivo&phoneType=android&dip=1080%C3%971920&authorId=";
    /**
     * Every item loaded so far, in page order. The adapter renders this same list and item clicks
     * hand it to VideoPlayActivity; it is only appended to, never replaced.
     */
    List<AuthorModel.DataBean.ImagesBean.ListBean> mdata = new ArrayList<>();

    private SwipyRefreshLayout srlForum;
    private String uid;
    private String s;
    /**
     * The interstitial currently held, with posId the ad position id it was built for; getIAD
     * compares the two to decide whether iad can be reused.
     */
    private UnifiedInterstitialAD iad;
    private String posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: devicesID and uid must be set before SearchData builds the URL, and iniUI
        // must create myAdapter before the response callback notifies it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz2);
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(AuthorDetaiActivity.this);
        } else {
            devicesID = TimeControlUtils.getRandomString(15);
        }
        iniIntent();
        iniUI();
        SearchData(pager);

        // showAD only starts the load; the ad appears later, from onRenderSuccess.
        if (TimeControlUtils.countLaunchForInterstitial(AuthorDetaiActivity.this)) {
            showAD();
        }
    }

    private void iniIntent() {
        uid = getIntent().getStringExtra("uid");
    }

    /**
     * Returns the held interstitial when it exists and was built for the same position id, which
     * is Constant.ChaPing20 on every call here, so one ad object is reused until onStop clears it.
     * Otherwise it records the id, closes and destroys any older ad, and builds a new one whose
     * listener shows it once rendered.
     */
    private UnifiedInterstitialAD getIAD() {
        String posId = Constant.ChaPing20;
        if (this.iad != null) {
            if (this.posId.equals(posId)) {
                return this.iad;
            }
        }
        this.posId = posId;

        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, posId,
                    new UnifiedInterstitialADListener() {

                        @Override
                        public void onNoAD(AdError error) {
                        }

                        @Override
                        public void onADReceive() {
                        }

                        // Runs after loadAD once the ad has rendered; the null check skips showing
                        // when iad has been released in the meantime. The download confirm
                        // listener is attached only when DownloadConfirmHelper.USE_CUSTOM_DIALOG
                        // is set.
                        @Override
                        public void onRenderSuccess() {
                            if (iad != null) {
                                iad.show();
                                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                                    iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                                }
                            }
                        }

                        @Override
                        public void onRenderFail() {
                        }

                        @Override
                        public void onADExposure() {
                        }

                        @Override
                        public void onADClicked() {
                        }

                        @Override
                        public void onADClosed() {
                        }

                        @Override
                        public void onADLeftApplication() {
                        }

                        @Override
                        public void onADOpened() {
                        }

                        @Override
                        public void onVideoCached() {
                        }
                    }, extraInfo);
        }
        return this.iad;
    }

    @Override
    protected void onStop() {
        // Releases the interstitial whenever the screen stops; the next showAD builds a new one.
        if (this.iad != null) {
            this.iad.destroy();
            this.iad = null;
        }
        super.onStop();
    }

    private void showAD() {
        getIAD().loadAD();
    }

    /**
     * Requests one page for the author and appends its items. The parameter shadows the pager
     * field; because the request is asynchronous, the caller's pager = i runs before either
     * callback, so onFailure's pager - 1 is the value left behind. The progress dialog is shown
     * here and hidden in both callbacks.
     */
    private void SearchData(int pager) {

        //显示对话框
        MyProgressDialog.dialogShow(this);

        AsyncHttpClientUtil.getInstance().get(authorUrl + uid + "&udid=" + devicesID + "&page="
                + pager + "&pageSize=21&productId=YOUR_PRODUCT_ID", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                //隐藏对话框
                MyProgressDialog.dialogHide();
                // An empty body, a body that is not JSON, missing data or images, or an empty list
                // all show the same toast and leave mdata and the grid unchanged.
                if (json.isEmpty()) {
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                AuthorModel model = GsonUtils.parseJSON(json, AuthorModel.class);
                AuthorModel.DataBean data = model.getData();
                if (data == null) {
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                AuthorModel.DataBean.ImagesBean images = data.getImages();
                if (images == null) {
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<AuthorModel.DataBean.ImagesBean.ListBean> list = images.getList();

                if (list == null || list.isEmpty()) {
                    Toast.makeText(AuthorDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Appends rather than replaces, so positions of earlier items stay the same for
                // clicks and for the grid.
                mdata.addAll(list);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //隐藏对话框
                MyProgressDialog.dialogHide();
                AuthorDetaiActivity.this.pager = pager - 1;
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
        textView.setText("#作者作品集#");

        RecyclerView mListView = findViewById(R.id.list);
        // Of the layout branches in the scroll listener below, the StaggeredGridLayoutManager one
        // is the branch that runs for this three-span grid.
        mListView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        myAdapter = new AuthorPicAdapter(this, mdata);
        mListView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new AuthorPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped index together with the full mdata list, not only the tapped
                // item.
                VideoPlayActivity.startActivity3(AuthorDetaiActivity.this, position, mdata);
                TimeControlUtils.aDLoadFailStartSplashADActivity(AuthorDetaiActivity.this);
            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only when scrolling settles, so a fling that reaches the end yields one
                // request rather than one per scroll frame.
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
                        // A staggered grid reports one last visible position per span; the largest
                        // is the last visible item overall. With three spans showing 18, 20 and
                        // 19, findMax gives 20.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastVisibleItem = findMax(into);
                    }

                    // Loads the next page when the last item is visible, e.g. 21 items loaded and
                    // position 20 shown. pager is raised right after the asynchronous call, and
                    // the pull spinner is stopped at once rather than when the page arrives.
                    if (lastVisibleItem == (layoutManager.getItemCount() - 1)) {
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
     * Largest value in the array. It starts from element 0, so the array needs at least one entry,
     * which the span count of 3 provides.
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
        // Back and share both close the screen; share is hidden in iniUI.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_share:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            int i = pager + 1;
            SearchData(i);
            pager = i;
            srlForum.setRefreshing(false);
        }
    }
}
