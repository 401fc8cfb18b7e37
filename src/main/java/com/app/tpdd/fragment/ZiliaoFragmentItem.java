/*
 * Shows one wallpaper category as a grid and loads it page by page. The position argument picks
 * the category from IDS. onCreateView builds the grid once and asks for page 0, and each pull-up
 * goes through onRefresh to iniData for the next page. The response callbacks append to the shared
 * list and refresh the adapter, or on failure step pager back so the same page is asked again.
 */
package com.app.tpdd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.PicActivity;
import com.app.tpdd.modle.Mn51DetailModle;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of one category of ZilaioFragment in a grid, paged by pulling up; a tap opens
 * the picture in PicActivity.
 */
public class ZiliaoFragmentItem extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Category ids of the wallpaper API, in ZilaioFragment.TITLES order.
     */
    static final int[] IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
    /**
     * Request paths have the form url + id + "/0/" + page + ".do", as in Meinv51Activity.
     */
    String url = "http://api.bizhi.51app.cn/w/showCatSub//";
    /**
     * Backs both the grid and the tap handler; pages are only appended, in the order their answers
     * arrive.
     */
    private final List<Mn51DetailModle.BodyBean.ListBean> list = new ArrayList<>();
    /**
     * Kept across onCreateView calls, so when the fragment's view is rebuilt the same grid, list
     * and page count come back and nothing is fetched again.
     */
    private View view;
    private SwipyRefreshLayout srlForum;
    private BaseAdapter adapter;
    /**
     * Number of the last page asked for; 0 is the first load.
     */
    private int pager = 0;

    /**
     * position must be 0 to 16, an index into IDS; any other value makes iniData throw
     * ArrayIndexOutOfBoundsException.
     */
    public static ZiliaoFragmentItem newInstance(int position) {
        ZiliaoFragmentItem fragment = new ZiliaoFragmentItem();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ziliao_item, container, false);
            srlForum = view.findViewById(R.id.srl_forum);
            srlForum.setOnRefreshListener(this);
            GridView gridView = view.findViewById(R.id.gridview);
            gridView.setAdapter(adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public Object getItem(int i) {
                    // The grid does not need these: the click listener reads list by position, so
                    // a null item and id 0 are enough.
                    return null;
                }

                @Override
                public long getItemId(int i) {
                    return 0;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup viewGroup) {
                    // A recycled cell is reused as it is; the loader below replaces its picture.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.layout_meinvbaogdetail, viewGroup, false);
                    }
                    // Grid cells load the URL with one size suffix, and the tap handler opens it
                    // with another for the full view.
                    ImageLoader.LoaderNetn(getActivity(), list.get(i).getUrl() + "@235,417.jpg", (ImageView) convertView.findViewById(R.id.img));
                    return convertView;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                    PicActivity.StartActivity(getActivity(), list.get(i).getUrl() + "@750,1334.jpg");
                }
            });
            // Only the first build loads; with pager at 0 this asks for page 0.
            iniData(pager);
        }
        return view;
    }

    private void iniData(int p) {
        // For position 0 and page 2 the path after url is 1/0/2.do.
        AsyncHttpClientUtil.getInstance().get(url + IDS[getArguments().getInt("position")] + "/0/" + p + ".do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Stops the pull-up spinner before parsing, so it stops even when the answer holds
                // nothing.
                srlForum.setRefreshing(false);
                Mn51DetailModle.BodyBean body = GsonUtils.parseJSON(new String(bytes), Mn51DetailModle.class).getBody();
                // A missing body or list, or an answer that is not JSON, leaves the grid as it is:
                // the end of the category.
                if (body != null && body.getList() != null) {
                    list.addAll(body.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                srlForum.setRefreshing(false);
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                // Steps back so the next pull asks for p again: page 1 fails, pager becomes 0, and
                // the next ++pager gives 1 once more.
                pager = p - 1;
            }
        });
    }

    /**
     * Only pulling up is enabled (layout): it asks for the next page, or again for a failed one.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        iniData(++pager);
    }
}
