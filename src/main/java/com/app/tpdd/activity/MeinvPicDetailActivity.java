/*
 * Shows a grid of pictures fetched once in onCreate: getUrl gives the address, parse turns the
 * HTTP answer into URLs appended to pics, and the adapter redraws from that list.
 * MeizuZhuanTiDetailActivity overrides getUrl, parse and the title field to reuse the same grid
 * for another source. A progress dialog covers the fetch, and a tap on a cell opens that picture's
 * URL in PicActivity.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mygeneral.utils.AsyncHttpClientUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album in a grid. The address in extra "album_address" answers a JSON array
 * of picture URLs. A tap opens the picture in PicActivity.
 */
public class MeinvPicDetailActivity extends AppCompatActivity {
    /**
     * Not final, so a subclass instance initializer can replace it before onCreate reads it into
     * the toolbar.
     */
    String title = "美女图集";
    /**
     * Filled only by the fetch callback; the adapter reads it directly, so any change must be
     * followed by notifyDataSetChanged.
     */
    private final List<String> pics = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picgrid);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public Object getItem(int i) {
                return pics.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A recycled cell keeps its inflated layout, and only the image is loaded again
                // for the new position.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.layout_meinvbaogdetail, viewGroup, false);
                }
                ImageLoader.LoaderNetn(MeinvPicDetailActivity.this, pics.get(i), (ImageView) view.findViewById(R.id.img));
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PicActivity.StartActivity(MeinvPicDetailActivity.this, pics.get(i));
            }
        });
        // Both callbacks hide the dialog, whether the answer parses or the request fails.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(getUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                // A malformed answer is only logged; the grid then stays empty, but the adapter is
                // still notified.
                try {
                    pics.addAll(parse(new String(responseBody)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                Toast.makeText(MeinvPicDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected String getUrl() {
        return getIntent().getStringExtra("album_address");
    }

    /**
     * The picture URLs of the answer.
     */
    protected List<String> parse(String s) throws JSONException {
        // Expects a top-level JSON array of URLs; for example ["a.jpg","b.jpg"] yields two entries
        // in that order, and [] yields an empty grid.
        JSONArray jsonArray = new JSONArray(s);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            urls.add(jsonArray.getString(i));
        }
        return urls;
    }
}
