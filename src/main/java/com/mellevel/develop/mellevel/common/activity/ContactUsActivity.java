/*
 * Loads one page in an in-app WebView, with the title and URL taken from the starting Intent;
 * OrderDetail reuses this flow and replaces the title. onCreate sets up the title bar before
 * binding, then enables JavaScript and DOM storage. onDestroy detaches the view and destroys it.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;

/**
 * Shows the web page given by the "url" extra, under the title given by the "titlename" extra.
 */
public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.webview_contactus)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setBackBtn();
        setTitle(getIntent().getStringExtra("titlename"));
        ButterKnife.bind(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this view instead of opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
