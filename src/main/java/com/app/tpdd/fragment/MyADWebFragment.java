package com.app.tpdd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView page of the "url" argument, as MyADWebActivity is for an activity.
 */
public class MyADWebFragment extends Fragment {

    /**
     * The second argument is not used (callers pass "").
     */
    public static MyADWebFragment newInstance(String url, String s) {
        return withUrl(new MyADWebFragment(), url);
    }

    /**
     * Gives fragment the page to load and returns it.
     */
    static <T extends MyADWebFragment> T withUrl(T fragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
