/*
 * Shows an embedded web player inside a fragment. onCreateView inflates the layout and lets
 * Butterknife fill mWebView through RalravoFragmentTv_ViewBinding. It then configures the WebView
 * and loads a fixed page. The bind call must come before any settings call, or mWebView is still
 * null and the first access throws.
 */
package com.dralelix.wakanda.ui.ralravo.live_tv;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.ui.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;

public class RalravoFragmentTv extends BaseFragment{

    @BindView(R.id.fragment_main_webview)
    public WebView mWebView;
    public View rootView;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ralravo, container, false);
        ButterKnife.bind(this,rootView);

        final String VIDEO_URL="https://playtv.fr/player/embed/vox-africa/";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }

        // A plain WebViewClient makes the WebView load followed links itself, instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }
        // Wide view port with overview mode lets the page's viewport tag set the layout width, and
        // the page starts zoomed out to fit the screen width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(VIDEO_URL);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        // the result is not used
        mWebView.canGoBack();
        super.onStop();
    }
}
