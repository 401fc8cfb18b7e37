/*
 * Shows one news item's title, HTML body and time. start packs sid, title, body and time into the
 * intent, and onCreate reads them back, sets up a toolbar whose navigation goes back, and calls
 * loadContent. When the body passed in is empty, loadContent fetches it by sid through DataServer
 * and shows it only when the reply's zt is 1. Otherwise it shows the body passed in at once. A
 * LoadingView covers the load and is dismissed on the success, failure and local paths.
 */
package com.app.tpdd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tpdd.R;
import com.app.tpdd.utils.CallBack;
import com.app.tpdd.utils.DataServer;
import com.app.tpdd.views.LoadingView;
import com.mygeneral.utils.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoContentActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private LoadingView mLoadingView;
    private String mNewstext;
    private String mNewstime;
    private String mTitle;

    /**
     * sid is used only when newstext is empty; otherwise the body and time come straight from
     * these extras.
     */
    public static void start(Context context, String sid, String title, String newstime, String newstext) {
        Intent intent = new Intent(context, InfoContentActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("title", title);
        intent.putExtra("newstext", newstext);
        intent.putExtra("newstime", newstime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_content);
        // Must run before any bound view such as mToolbar or mTvTitle is used.
        ButterKnife.bind(this);
        String sid = getIntent().getStringExtra("sid");
        String newstext = getIntent().getStringExtra("newstext");
        mNewstime = getIntent().getStringExtra("newstime");
        mTitle = getIntent().getStringExtra("title");
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("资讯详情");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadContent(sid, newstext);
    }

    private void loadContent(String sid, String newstext) {
        mLoadingView = new LoadingView(InfoContentActivity.this);
        mLoadingView.show();
        // TextUtils.isEmpty treats null and "" alike, so a missing newstext extra also leads to
        // the fetch.
        if (TextUtils.isEmpty(newstext)) {
            DataServer.requestDetailContent(sid, new CallBack() {
                @Override
                public void onSuccess(byte[] body) {
                    mLoadingView.dismiss();
                    try {
                        String resultStr = new String(body);
                        JSONObject jsonObj = new JSONObject(resultStr);
                        // optInt yields 0 for a missing or non-numeric zt, which leads to the
                        // placeholder branch.
                        int zt = jsonObj.optInt("zt");
                        if (zt == 1) {
                            mTvTitle.setText(mTitle);
                            mTvContent.setText(Html.fromHtml(jsonObj.optString("newstext")));
                            // newstime is numeric seconds; a missing or unreadable one leaves the
                            // time empty.
                            mTvTime.setText(DateFormatUtils.formatWithYMDHms(Long.parseLong(jsonObj.optString("newstime")) * 1000));
                        } else {
                            // Falls back to the title and time from the intent, with placeholder
                            // text for the body.
                            mTvTitle.setText(mTitle);
                            mTvContent.setText("暂无内容");
                            mTvTime.setText(DateFormatUtils.formatWithYMDHms(Long.parseLong(mNewstime) * 1000));
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(byte[] body, Throwable error) {
                    // Only hides the loading view; the text views keep whatever they held.
                    mLoadingView.dismiss();
                }
            });
        } else {
            mLoadingView.dismiss();
            mTvTitle.setText(mTitle);
            mTvContent.setText(Html.fromHtml(newstext));
            // This parse runs outside any catch, so the newstime extra must hold numeric seconds
            // when a body is passed in.
            mTvTime.setText(DateFormatUtils.formatWithYMDHms(Long.parseLong(mNewstime) * 1000));

        }
    }
}
