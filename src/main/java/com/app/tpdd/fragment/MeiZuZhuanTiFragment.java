/*
 * Lists wallpaper theme blocks in a vertical RecyclerView through CustomZhutiAdapter and opens a
 * detail screen for the first entry of a tapped block. onCreateView builds the view once, reads
 * the bundled mzzt.json asset, and either fetches the first network page (when
 * SplashActivity.istime is true) or fills the list from that asset. With istime true, scrolling to
 * the last item requests the next offset, 30 past the current one, and each answer is shuffled and
 * appended to mList. The class also listens for native express ads: loaded ads are placed at fixed
 * list positions recorded in mAdViewPositionMap and are removed again when closed.
 */
package com.app.tpdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.MeizuZhuanTiDetailActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.androidbizhi.adapter.CustomZhutiAdapter;
import com.app.tpdd.modle.Constant;
import com.app.tpdd.modle.MeizuZhuanTiModle;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.TimeControlUtils;
import com.app.tpdd.utils.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.GsonUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MeiZuZhuanTiFragment extends Fragment implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "原生";
    private View view;
    private RecyclerView mRecyclerView;
    private CustomZhutiAdapter mAdapter;
    /**
     * Start offset of the last requested page; the first network request uses 90, and each scroll
     * load moves it by 30, the same step as the max=30 query value in listUrlPrefix.
     */
    int page = 90;
    private LinearLayoutManager mLinearLayoutManager;
    LayoutInflater inflater;
    /*------------------------------广告-----------------------------------------*/
    /*------------ 第三方广告，必要参数 ---------------*/
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each placed ad to the list position it was inserted at; the adapter receives the same
     * map, and onADClosed reads it back to remove the ad.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * 第一个广告出现的位置
     */
    public static int FIRST_AD_POSITION = 1;
    /**
     * 每间隔5个条目展示一条广告
     */
    public static int ITEMS_PER_AD = 5;
    /**
     * Number of ads asked for in one load by initNativeExpressAD.
     */
    public static final int AD_COUNT = 10;

    /*美资主题  */
    private String json_s;
    /**
     * The start offset is appended as the final query value.
     */
    String listUrlPrefix = "http://api-theme.meizu.com/wallpapers/public/v4.1/special/layout?os=3&mzos=7.0&screen_size=10x10&language=zh-CN&locale=c&country=&imei=86611733&sn=A029&device_model=M&uid=1416&firmware=Fly&v=5&vc=2&net=wifi&max=30&start=";
    /**
     * Blocks in display order; the adapter is given this same list object, and the click handler
     * indexes it by position.
     */
    List<MeizuZhuanTiModle.ValueBean.BlocksBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view and its data are built only on the first call; later calls return the same root
        // with its list and current offset.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_artical1, container, false);
            /*美资主题  */    json_s = TimeControlUtils.readAssets(getActivity(),"mzzt.json");

            // iniUI must run before either load, since both append to mList and notify mAdapter,
            // which iniUI creates.
            iniUI();
          TimeControlUtils.countLaunchForInterstitial(getActivity());
           // The same flag also gates the scroll listener, so when the list comes from the asset,
           // scrolling never loads more.
           if (SplashActivity.istime){
              iniData(page);

           } else {
               iniMZJson(json_s);
           }

        }

        return view;
    }

    private void iniUI() {
        TextView titleView = view.findViewById(R.id.tool_bar_title);
        titleView.setText("主题壁纸");
        View appBarLayout = view.findViewById(R.id.appbar_layout);
        appBarLayout.setVisibility(View.GONE);

        mRecyclerView = view.findViewById(R.id.listview);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CustomZhutiAdapter(getActivity(),mList, mAdViewPositionMap,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the id of the block's first data entry, passed as a
                // string extra named id.
                int id = mList.get(position).getData().get(0).getId();
                startActivity(new Intent(getActivity(),MeizuZhuanTiDetailActivity.class).putExtra("id",""+id));
                TimeControlUtils.aDLoadFailStartSplashADActivity(getActivity());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Stays -1 unless one of the three managers matches; on an empty list
                // findLastVisibleItemPosition also gives -1, which equals getItemCount() - 1, so
                // an idle scroll then still requests the next offset.
                int lastVisibleItem = -1;
                // Evaluated only when scrolling settles, not on every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                    } else if (manager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    } else if (manager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last position per span; the largest of them
                        // is the last visible item.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) manager).getSpanCount()];
                        ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // 滑到底部时加载下一页
                    if (lastVisibleItem == (recyclerView.getLayoutManager().getItemCount() - 1) && SplashActivity.istime) {
                        // A failed load steps page back.
                        int i = page + 30;
                        // From 90 the first scroll load requests offset 120 and then stores 120;
                        // if that request fails, the callback sets page back to 90.
                        iniData(i);
                        page = i;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
            }
        });
    }

    /**
     * Returns the largest entry, for example 7 for {3, 7, 5}; the array is never empty because a
     * staggered grid has at least one span.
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

    /*-----------------------------第三方广告--------------------------*/
    private NativeExpressAD mADManager;

    /**
     * Requests AD_COUNT ads of 800 by 200 with this fragment as listener; the results arrive in
     * onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(800, 200);
        mADManager = new NativeExpressAD(getActivity(), adSize, Constant.NativeExpressPosID, this);
        mADManager.loadAD(AD_COUNT);
    }


    @Override
    public void onDestroy() {
        // mAdViewList stays null when no ads were loaded, so the loop is skipped.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
    }
    /**
     * Requests the block list at the given start offset; the proxy check and the failure callback
     * both set page 30 below the requested offset.
     */
    private void iniData(int page) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            this.page = page - 30;
            return;
        }
        AsyncHttpClientUtil.getInstance().get(listUrlPrefix + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String s = new String(responseBody);
                // An answer without a value object or blocks list leaves the list unchanged. A
                // failed request steps the offset back, so the next scroll asks for it again.
                MeizuZhuanTiModle modle = GsonUtils.parseJSON(s, MeizuZhuanTiModle.class);
                if (modle.getValue() == null) return;
                List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks = modle.getValue().getBlocks();
                if (blocks == null) return;
                // Shuffling only reorders this page's blocks, so rows already in the list keep
                // their positions.
                Collections.shuffle(blocks);
                mList.addAll(blocks);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Uses the captured argument: a failed request for 150 sets page to 120, whatever
                // the field holds by then.
                MeiZuZhuanTiFragment.this.page = page - 30;
            }
        });
    }
    /**
     * Fills the list once from the bundled JSON text into the same model; nothing here changes
     * page, and the proxy check stops even this local load.
     */
    private void iniMZJson(String s) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Parsed with GsonUtil's builder rather than the GsonUtils.parseJSON call used for network
        // answers.
        MeizuZhuanTiModle modle = GsonUtil.buildGson().fromJson(s, MeizuZhuanTiModle.class);
        List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks = modle.getValue().getBlocks();
        if (blocks == null) return;
        Collections.shuffle(blocks);
        mList.addAll(blocks);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * ************* 第三方广告回调接口 ****************
     */

    @Override
    public void onNoAD(AdError error) {
        // A failed ad load is only logged, and the list is shown without ads.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // Kept so that onDestroy can destroy every loaded ad view.
        mAdViewList = adList;
        // 在成功加载广告后进行广告展示，传入广告并展示
        for (int i = 0; i < mAdViewList.size(); i++) {
            // Ad i goes to position 1 + 5 * i (1, 6, 11, and so on); positions at or past the
            // current mList size are skipped, so with 8 blocks only ads 0 and 1 are placed, at 1
            // and 6.
            int positionIndex = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (positionIndex < mList.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), positionIndex);
                mAdapter.addADViewToPosition(positionIndex, mAdViewList.get(i));
            }
            // Applied to every loaded ad while the flag is on, whether or not it was placed.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                // 使用自定义dialog的下载二次确认框，该dialog需要开发者自行定义
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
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
            // Looks up the position stored for this ad in onADLoaded and asks the adapter to
            // remove the ad there.
            int removedPosition = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(removedPosition, adView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());
    }
}
