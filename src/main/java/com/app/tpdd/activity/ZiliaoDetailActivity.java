/*
 * Shows one article: its title, time and picture come straight from the intent extras, while the
 * body text is requested by the id extra through DataServer and filled in when the callback
 * arrives. The picture path is relative and is joined to Constants.UU.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.utils.CallBack;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.DataServer;
import com.app.tpdd.utils.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article of the list: title, time and picture from the extras, its text fetched by id.
 */
public class ZiliaoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziliao_detail);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("详情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("Title"));
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("NewsTime"));
        ImageLoader.LoaderNet(this, Constants.UU + getIntent().getStringExtra("TitlePic"),
                (ImageView) findViewById(R.id.img));
        final TextView tvContent = findViewById(R.id.tv_content);
        DataServer.requestDetailContent(getIntent().getStringExtra("id"), new CallBack() {
            @Override
            public void onSuccess(byte[] body) {
                try {
                    JSONObject jsonObj = new JSONObject(new String(body));
                    // A zt of 1 marks a found article; any other value, or a missing key (optInt
                    // then gives 0), shows the no-content text.
                    if (jsonObj.optInt("zt") == 1) {
                        // newstext is HTML, so it is rendered through Html.fromHtml rather than
                        // shown with its tags.
                        tvContent.setText(Html.fromHtml(jsonObj.optString("newstext")));
                    } else {
                        tvContent.setText("暂无内容");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the content view keeps whatever
                    // it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(byte[] body, Throwable error) {
                tvContent.setText("暂无内容");
            }
        });
    }
}
