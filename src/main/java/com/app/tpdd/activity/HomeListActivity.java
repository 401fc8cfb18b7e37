/*
 * Shows a paged, two-column staggered grid of items for the category id passed in the launching
 * intent, with a banner and a back-button title bar above it. iniData sends one GET for a single
 * page and appends the parsed items to mList, the list ForumAdapter draws from, and stores the
 * server's total in tnum. A bottom pull calls onRefresh, which moves page forward and asks iniData
 * for it only while tnum, read as pages of ten, still has items. A top pull only shows a toast.
 * Tapping an item opens ZiliaoDetailActivity with that item's fields.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.adapter.ForumAdapter;
import com.app.tpdd.beans.HomeListModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.GsonUtils;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.SpacesItemDecoration;
import com.app.tpdd.views.ShowBannerInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.AsyncHttpClientUtil;
import com.mygeneral.utils.DateFormatUtils;
import com.mygeneral.utils.ToastUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表页
 *
 */
public class HomeListActivity extends AppCompatActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * 1-based number of the last page requested. onRefresh moves it forward one page at a time and
     * steps it back when no page remains; a failed request steps it back too.
     */
    int page =1;//默认

    /**
     * Banner views, looked up in iniTitle and handed to ShowBannerInfo together.
     */
    private ImageView ad_defalt;
    private View rlBanner;
    private ViewPager vpBanner;

    /**
     * Created in iniUI over mList; network callbacks call notifyDataSetChanged on it, so it must
     * exist before any response arrives.
     */
    private ForumAdapter adapter;
    private SwipyRefreshLayout srlForum;
    private String classid;
    /**
     * Owned by this activity and given by reference to ForumAdapter. Pages are only appended here,
     * never cleared, so page 2's items follow page 1's in the grid.
     */
    List<HomeListModle.InfoBean.ListBean> mList = new ArrayList<>();
    /**
     * Stays 0 until the first response with info, so onRefresh's page checks use 0 until then.
     */
    private int tnum;//总条数
    /**
     * Stays null until a response with an info object arrives, and keeps the last one after. Item
     * clicks are ignored while it is null.
     */
    HomeListModle.InfoBean info; //主info类
    /**
     * iniData only starts an asynchronous request. Its callbacks use srlForum and adapter,
     * which iniUI assigns right after in this same onCreate pass, so iniUI must stay in onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);

        iniIntent();
        iniData(page);
        iniUI();

        // Only looks up views and starts the banner, so it does not depend on the network request
        // started above.
        iniTitle();

    }
    /**
     * Passes the banner views to ShowBannerInfo and sets the toolbar title. The back view closes
     * this activity.
     */
    private void iniTitle() {
        ad_defalt = findViewById(R.id.ad_defalt);
        rlBanner = findViewById(R.id.rl_ziLiao_banner);
        vpBanner = findViewById(R.id.vp_ziLiao_banner);
        new ShowBannerInfo(this,rlBanner,vpBanner,ad_defalt);
        TextView tv = findViewById(R.id.tool_bar_title);
        TextView iv = findViewById(R.id.iv_back);
        TextView tvShare = findViewById(R.id.tv_share);
        tv.setVisibility(View.VISIBLE);
        tv.setText("更多详情");

        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Read once; every page request sends this same value.
     */
    private void iniIntent() {
        classid = getIntent().getStringExtra("classid");

    }

    /**
     * The page parameter shadows the field. onFailure uses it to set the field to one less than
     * the page that failed: if page 3 fails, the field becomes 2, so the next bottom pull asks for
     * page 3 again.
     */
    private void iniData(int page) {
        MyProgressDialog.dialogShow(HomeListActivity.this);
        RequestParams params = new RequestParams();
        params.put("enews", "GetList");
        params.put("classid",classid);
        params.put("page",String.valueOf(page));

        AsyncHttpClientUtil.getInstance().get(Constants.SearchUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                srlForum.setRefreshing(false);//下拉刷新
                // Decoded with the platform default charset.
                String homeList_msg = new String(responseBody);
                Log.e("homeList信息", homeList_msg);
                HomeListModle homeListModle = GsonUtils.parseJSON(homeList_msg, HomeListModle.class);
                // When there is no info, the list, total and info stay as they were. The progress
                // dialog and the refresh spinner are already stopped above.
                if(homeListModle.getInfo()==null)return;
                info = homeListModle.getInfo();
                List<HomeListModle.InfoBean.ListBean> list = info.getList();
                String num = info.getNum();//总条数
                // A non-numeric num makes Integer.valueOf throw here, after info has been replaced
                // but before any items are appended.
                tnum = Integer.valueOf(num);
                // Appends rather than replaces, so a page that arrives twice shows its items
                // twice.
                mList.addAll(list);
                adapter.notifyDataSetChanged();

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                srlForum.setRefreshing(false);
                HomeListActivity.this.page = page - 1;
            }
        });
    }

    /**
     * Routes pulls from both edges of srlForum to this activity's onRefresh, and lays out the list
     * as a vertical staggered grid of two columns.
     */
    private void iniUI() {
        //    下拉刷新和上拉加载
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        final RecyclerView recyclerView = findViewById(R.id.list);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ForumAdapter(this, mList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(36));

        adapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if(info==null)return;
                // newstime is seconds in a string and is scaled to milliseconds, so "1500000000"
                // becomes 1500000000000 before formatting.
                long millis = Long.valueOf(mList.get(position).getNewstime()) * 1000;
                String newsTime =DateFormatUtils.formatWithYMDHms(millis);
                Intent intent = new Intent(HomeListActivity.this, ZiliaoDetailActivity.class);
                // Each extra is read from the tapped item, so position must index mList as the
                // adapter draws it.
                intent.putExtra("classid",mList.get(position).getClassid());
                intent.putExtra("id",mList.get(position).getAid());
                intent.putExtra("TitlePic",mList.get(position).getTitlepic());
                intent.putExtra("NewsTime",newsTime);
                intent.putExtra("UserId","0");
                intent.putExtra("Title",mList.get(position).getTitle());
                intent.putExtra("XQType", Constants.SQ);
                startActivity(intent);
            }
        });

    }

    /**
     * A ListView-style adapter over the same mList. getView reuses rows through a ViewHolder
     * stored in the view's tag, and getItem and getItemId return fixed values.
     */
    public class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is given. Its holder is kept in the
            // tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_xinwen1, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.img = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            long millis = Long.valueOf(mList.get(position).getNewstime()) * 1000;
            String newsTime =DateFormatUtils.formatWithYMDHms(millis);
            holder.title.setText(mList.get(position).getTitle());

            // The image address is Constants.UU with the item's titlepic appended.
            ImageLoader.LoaderNet(HomeListActivity.this, Constants.UU+mList.get(position).getTitlepic(),holder.img);
            return convertView;
        }
        class ViewHolder {
            private ImageView img;
            private TextView title;
        }
    }
    /**
     * A top pull never reloads; it only stops the spinner. A bottom pull on an empty list also
     * just stops, since there is nothing to page past.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Log.e("条数","数目"+tnum);
            ToastUtil.toastShow(HomeListActivity.this,"已是最新数据~");
            srlForum.setRefreshing(false);
        } else  {
            if (mList.size() <= 0) {
                srlForum.setRefreshing(false);
            } else {
                // page is advanced before the checks, and each branch that stops puts it back, so
                // page still names the last page requested.
                page++;
                Log.e("page页数",""+page);
                // These checks assume 10 items per page. With tnum=25: going to page 2 hits the
                // tnum / 10 > page - 1 branch (2 > 1) and loads. Going to page 3 lands here
                // (2 == 2), and the remainder of 5 loads page 3. Going to page 4 falls to the else
                // branch, which stops and puts page back to 3.
                if(tnum/10==page-1){
                    Log.e("条数if(tnum/10==page-1)","数目"+tnum);
                    if(tnum % 10 > 0){
                        Log.e("条数tnum % 10 > 0","数目"+tnum);
                        iniData(page);
                    }else if(tnum % 10 == 0){
                        Log.e("条数tnum % 10 == 0","数目"+tnum);
                        page--;
                        srlForum.setRefreshing(false);
                        ToastUtil.toastShow(HomeListActivity.this,"数据已到底了");
                    }
                }else if(tnum / 10 > page - 1){
                    Log.e("条数tnum / 10 > page - 1","数目"+tnum);
                    iniData(page);
                }else{
                    Log.e("条数else","数目"+tnum);
                    page--;
                    Log.e("page页数else",""+page);
                    srlForum.setRefreshing(false);
                    ToastUtil.toastShow(HomeListActivity.this,"数据已到底了");
                }
            }
        }
    }

}
