/*
 * Hosts a JavaScript-enabled WebView that loads the address from getUrl in onCreate; subclasses
 * only override getUrl. The toolbar arrow and the system back key both go through onBackPressed,
 * which walks back through the page history before closing the screen.
 */
package com.app.tpdd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.tpdd.R;

/**
 * Shows the page of the "web" extra; the back button goes back in the page, then closes.
 */
public class MyADWebActivity extends AppCompatActivity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.app_name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    /**
     * The page to show.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("web");
    }

    @Override
    public void onBackPressed() {
        // The screen closes only once no page history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
