/*
 * Builds a tabbed pager whose tabs come from a JSON list fetched over HTTP. onCreateView inflates
 * the layout once, starts the request and creates an empty adapter. The success callback appends
 * the parsed items to mjordan, which the adapter reads for the page count, the tab titles and the
 * URL handed to each page fragment. Only after that does it attach the adapter to the pager and
 * the pager to the tab strip, so the screen shows no tabs until a response arrives.
 */
package com.app.tpdd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.beans.ModleJordan;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.GsonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WebZilaioFragment extends Fragment {

    private View view;
    private Activity context;
    private ViewPager pager;
    private SlidingTabLayout tabs;
    private MyPageAdapter myPageAdapter;
    /**
     * Read once, when the fragment instance is constructed, from the SplashModle singleton.
     */
    String url = SplashModle.getSplashModle().getGzhurl();

    /**
     * Shared backing list: filled only in onSuccess and read by MyPageAdapter, one element per
     * tab. getCount is its size, so the pager has zero pages before the response.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();

    private void iniData() {
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String json = new String(responseBody);
                ModleJordan model = GsonUtils.parseJSON(json, ModleJordan.class);
                // An answer that is not JSON, or has no list, changes nothing, as a failure.
                if (model.getResult() == null || model.getResult().getAa() == null) return;
                List<ModleJordan.ResultBean.AaBean> aa = model.getResult().getAa();
                // addAll appends rather than replaces, so each successful response adds its items
                // after any already present.
                mjordan.addAll(aa);
                myPageAdapter.notifyDataSetChanged();
                // The tab strip builds its tabs from the pager's adapter, so the adapter is set on
                // the pager first and the strip is attached only after the list is filled.
                pager.setAdapter(myPageAdapter);
                tabs.setViewPager(pager);
            }

            // Failures are ignored: the list stays empty and no tabs are shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is cached, so later calls return the same view without inflating again or
        // re-sending the request.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ziliao, container, false);
            view.findViewById(R.id.appbar_layout).setVisibility(View.VISIBLE);
            // The request starts before pager, tabs and myPageAdapter are assigned. The callback
            // uses them, and it runs on the main thread after this method has returned.
            iniData();
            TextView tvTitle = view.findViewById(R.id.tool_bar_title);

            tvTitle.setText("壁纸图片资源大全");
            pager = view.findViewById(R.id.vp_ziLiao);
            tabs = view.findViewById(R.id.tabs_ziLiao);
            //拿到碎片内部管理器
            FragmentManager manager = getChildFragmentManager();
            View btn_back = view.findViewById(R.id.iv_back);
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Back finishes the whole hosting activity rather than popping this fragment.
                    getActivity().finish();
                }
            });
            // Built with the child fragment manager, so the page fragments belong to this
            // fragment.
            myPageAdapter = new MyPageAdapter(manager);
        }
        return view;
    }


    public WebZilaioFragment() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private final class MyPageAdapter extends FragmentPagerAdapter {
        private MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position ranges over 0 to mjordan.size() - 1, as limited by getCount.
            return mjordan.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return mjordan.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a MyADWebFragment given the item's video URL and an empty second
            // argument.
            return MyADWebFragment.newInstance(mjordan.get(position).getVideoUrl(), "");
        }
    }

}
