package com.dralelix.wakanda.testing;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The device's WebView: a page loaded from data answers getUrl() with the history URL it was given,
 * or "about:blank" when none, as a phone's WebView does (Robolectric's answers null).
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl == null ? "about:blank" : historyUrl);
    }
}
