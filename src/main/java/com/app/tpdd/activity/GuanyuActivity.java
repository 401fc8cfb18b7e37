/*
 * Shows a fixed about screen: a toolbar titled in Chinese, a back arrow that closes it, and the
 * app name above the build's version name.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.tpdd.BuildConfig;
import com.app.tpdd.R;

/**
 * About: the app's name and version.
 */
public class GuanyuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyu);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("关于");
        // The toolbar arrow only finishes the activity, the same as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + "\n版本 " + BuildConfig.VERSION_NAME);
    }
}
