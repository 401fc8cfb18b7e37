/*
 * Shows a grid of items fetched once as JSON from listUrl, each cell with a title and a network
 * image, and opens an item's video URL when it is tapped. onCreateView builds the view only on its
 * first call and keeps it in inflate, so the refresh setup, grid wiring and request run once for
 * each fragment instance. The HTTP callback appends parsed items to myList, which the inner
 * adapter and the click listener read directly, and then notifies the adapter. iniView creates
 * gridAdapter before iniDATA starts the request, and the success callback depends on that.
 */
package com.app.tpdd.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.beans.DisanfanModel;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyThreeFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {
    private View inflate;
    private myAdapter gridAdapter;
    private SwipyRefreshLayout srlForum;
    private LayoutInflater inflater;
    String listUrl = "https://assets.example/mntp.json";
    /**
     * Backing data for the adapter and the click listener. It is only ever appended to, once for
     * each successful fetch.
     */
    List<DisanfanModel.ResultBean.AaBean> myList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so the adapter can inflate grid cells in getView.
        this.inflater = inflater;
        // Inflate the layout for this fragment
        if (inflate == null) {
            // The view is inflated with a null parent, so it is not attached to a container here.
            inflate = inflater.inflate(R.layout.fragment_mythree, null);
            initRefresh();
            iniView();
            iniDATA();
        }
        return inflate;
    }

    private void iniDATA() {
        AsyncHttpClientUtil.getInstance().get(listUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset before GsonUtils parses
                // them.
                DisanfanModel disanfanModel = GsonUtils.parseJSON(new String(bytes), DisanfanModel.class);
                // A response without a result object is ignored, and the grid stays as it was.
                if (disanfanModel.getResult() == null) return;
                List<DisanfanModel.ResultBean.AaBean> aa = disanfanModel.getResult().getAa();
                // A null aa list adds nothing. Otherwise the items go after any existing ones, so
                // grid order follows response order.
                if (aa != null) {
                    myList.addAll(aa);
                    gridAdapter.notifyDataSetChanged();
                }
            }

            // On failure the list stays as it was and a toast tells of it.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRefresh() {
        srlForum = inflate.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
    }


    private void iniView() {
        inflate.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        TextView tool_bar_title = inflate.findViewById(R.id.tool_bar_title);
        GridView gridView = inflate.findViewById(R.id.gridview);
        tool_bar_title.setText(R.string.fragment_video_funvedio);
        tool_bar_title.setVisibility(View.VISIBLE);
        gridAdapter = new myAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly to myList indices. An item whose description equals this
                // literal opens its videoUrl through a VIEW intent, so the system chooses the app.
                // Any other item, including one with a null description, loads the URL in
                // MyADWebActivity under the extra key web.
                if ("浏览器打开".equals(myList.get(position).getDescription())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(myList.get(position).getVideoUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyADWebActivity.class);
                    intent.putExtra("web", myList.get(position).getVideoUrl());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top is handled, and it just shows a toast and stops the spinner. No
        // request is made, so data comes only from the first fetch.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Toast.makeText(getActivity(), "已是最新数据", Toast.LENGTH_SHORT).show();
            srlForum.setRefreshing(false);
        }
    }

    /**
     * Reads myList live, so a notifyDataSetChanged after addAll is enough to show new items.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Recycled cells take their ViewHolder from the tag and skip inflation and lookups.
            // New cells are inflated with the inflater stored in onCreateView.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.layout_dsffw, null);
                viewHolder.img = view.findViewById(R.id.img);
                viewHolder.text = view.findViewById(R.id.text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.text.setText(myList.get(i).getTitle());
            // The image is requested again on every bind, including binds of recycled cells.
            ImageLoader.LoaderNetn(getActivity(), myList.get(i).getPictureUrl(), viewHolder.img);
            return view;
        }

        class ViewHolder {
            private ImageView img;
            private TextView text;
        }
    }
}
