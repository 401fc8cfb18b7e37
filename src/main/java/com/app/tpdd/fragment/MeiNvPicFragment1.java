/*
 * Shows a grid of album thumbnails fetched page by page as JSON and opens a detail screen for a
 * tapped album. onCreateView builds the view once, picks a random first page from startPages and
 * loads it. Each pull from the bottom of the refresh layout asks iniData for the next page number.
 * iniData's callbacks turn each JSON object into a MeinvBaogaoModel1, append it to mlist and
 * notify myAdapter, which reads mlist directly for its count, captions and thumbnails. mlist and
 * page are shared by onRefresh, iniData and the network callbacks.
 */
package com.app.tpdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.MeinvPicDetailActivity;
import com.app.tpdd.beans.MeinvBaogaoModel1;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片使用loade加载自己封装用imageloder加载
 */
public class MeiNvPicFragment1 extends Fragment implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Root view, created once and returned again by every later onCreateView call, so the grid
     * keeps its loaded albums.
     */
    private View inflate;
    ViewGroup bannerContainer;
    private myAdapter adapter;
    /**
     * Saved in onCreateView for myAdapter.getView, so rows can only be built after onCreateView
     * has run.
     */
    private LayoutInflater inflater;
    private SwipyRefreshLayout srlForum;
    /**
     * Albums in display order; grid positions index straight into this list, both for drawing
     * cells and for taps.
     */
    ArrayList<MeinvBaogaoModel1> mlist=new ArrayList<>();
    /**
     * The page number is appended directly to this prefix to form each request address.
     */
    String url="http://beautyreport.file.alimmdn.com/v4/list_1/album_data/total_page_";
    /**
     * Last page number handed to iniData; onRefresh adds one to it, and iniData's failure paths
     * set it one below the page they tried.
     */
    int page=1;

    int[] startPages = {1, 4, 6, 8,10, 12, 13, 15,16,18, 20, 22, 24,26,28,31,32, 5,7,9,30};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // Only the first call inflates, wires the UI and starts a load.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.activity_meinv1, null);
            // iniUI must run before iniData, because the response callbacks use srlForum and
            // adapter, which iniUI creates.
            iniUI();
            // 随机选取起始页
            double v = Math.random();
            // The index is (int)(length * v) with v in [0, 1), so it always falls in 0 to length -
            // 1; with 21 entries, v = 0.5 gives 10.5, index 10, page 20.
            page=startPages[(int)(startPages.length * v)];
            iniData(page);
        }
        return inflate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Connects the pull-to-refresh layout to onRefresh, sets the toolbar title and binds the grid
     * to myAdapter; a tapped cell opens MeinvPicDetailActivity with that album's address under the
     * extra key album_address.
     */
    private void iniUI() {
        srlForum = inflate.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        TextView titleView = inflate.findViewById(R.id.tool_bar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.beautygirl);
        GridView gridView = inflate.findViewById(R.id.gridview);
        adapter = new myAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight to mlist because the adapter's count is mlist.size()
                // and it adds no header or extra cells.
                String album_address = mlist.get(i).getAlbum_address();
                startActivity(new Intent(getActivity(), MeinvPicDetailActivity.class)
                        .putExtra("album_address", album_address));

            }
        });

    }

    /**
     * Loads one page and appends it to mlist. The list is never cleared, so pages accumulate in
     * load order. With a proxy set, nothing is requested and no dialog is shown. A refused or
     * failed page steps page back, so the next pull asks for it again.
     */
    private void iniData(int page) {
        //检测代理服务器
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常", Toast.LENGTH_SHORT).show();
            this.page = page - 1;
            return;
        }
        // The dialog is hidden in both callbacks, so it is shown once for each request that
        // actually goes out.
        MyProgressDialog.dialogShow(getActivity());
        RequestParams requestParams = new RequestParams();
        AsyncHttpClientUtil.getInstance().get(url+page, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //需要禁止刷新转圈
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // The body is decoded with the platform default charset and is expected to be a
                // JSON array of album objects.
                String s = new String(responseBody);
                // A parse error ends the loop but keeps any albums already added from this page,
                // and the grid is still refreshed below.
                try {
                    JSONArray jsonArray=new JSONArray(s);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            // Each of the six keys must be present; getString throws JSONException
                            // for a missing key, which stops the page at this object.
                            String album_name = jsonObject.getString("album_name");
                            String album_address = jsonObject.getString("album_address");
                            String album_thumb = jsonObject.getString("album_thumb");
                            String album_pics = jsonObject.getString("album_pics");
                            String album_width = jsonObject.getString("album_width");
                            String album_height = jsonObject.getString("album_height");
                            MeinvBaogaoModel1 model = new MeinvBaogaoModel1(album_name,album_address,album_thumb,album_pics,album_width,album_height);
                            mlist.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so the grid redraws on every successful response, even
                // one that fails to parse.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //需要禁止刷新转圈
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                Toast.makeText(getActivity(), "抱歉服务器异常", Toast.LENGTH_SHORT).show();
                // Reads the request's page argument, not the field, so a failed request for page 9
                // sets the field to 8 whatever the field held in the meantime.
                MeiNvPicFragment1.this.page = page - 1;


            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top loads nothing; only a pull from the bottom fetches more.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(), "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // page advances as soon as the request is issued; iniData steps it back when the page
            // fails. The spinner is cleared at once and the progress dialog covers the wait.
            int i = page + 1;
            iniData(i);
            page = i;
            srlForum.setRefreshing(false);
        }
    }
    /**
     * Grid adapter over mlist; the click handler indexes mlist itself instead of going through
     * getItem.
     */
    class myAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mlist.size();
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
            ViewHolder viewHolder;
            // Recycled cells carry their ViewHolder as the tag, so findViewById runs only when a
            // new cell is inflated.
            if (view==null){
                viewHolder=new ViewHolder();
                view=inflater.inflate(R.layout.layout_meinvbaog,null);
                viewHolder.mImageView=view.findViewById(R.id.img);
                viewHolder.text=view.findViewById(R.id.text);
                view.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) view.getTag();
            }

            // The caption shows the album_pics value from the JSON.
            viewHolder.text.setText(mlist.get(i).getAlbum_pics());
            // The thumbnail is loaded again on every bind into the recycled ImageView.
            ImageLoader.LoaderNetn(getActivity(),mlist.get(i).getAlbum_thumb(),viewHolder.mImageView);
            return view;
        }

        class  ViewHolder{
            private ImageView mImageView;
            private TextView text;
        }
    }
}
