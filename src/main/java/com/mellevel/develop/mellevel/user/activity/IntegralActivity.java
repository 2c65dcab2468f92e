/*
 * Shows the points-detail page ("积分明细") in a WebView. onCreate binds the view, and initWebView
 * then turns on JavaScript, DOM storage, zoom and wide-viewport single-column layout before
 * loading. The cache mode depends on whether the network is connected at that moment. onDestroy
 * detaches the WebView, destroys it and drops the reference.
 */
package com.mellevel.develop.mellevel.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.common.activity.BaseActivity;
import com.mellevel.develop.mellevel.utils.NetWorkUtils;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.webview_integral)
    WebView web_integral;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        setBackBtn();
        setTitle("积分明细");

        ButterKnife.bind(this);

        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = web_integral.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置是否允许JS弹窗
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);

        // Checked once, at setup: when online, pages load normally; when offline, only cached
        // content is served, so a page that was never cached shows nothing.
        if (NetWorkUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //只加载缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        web_integral.loadUrl("");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_integral.setWebViewClient(new WebViewClient());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(), and the field is nulled so
        // later code sees null instead of a destroyed view.
        if (web_integral != null) {
            web_integral.clearHistory();
            ((ViewGroup) web_integral.getParent()).removeView(web_integral);
            web_integral.destroy();
            web_integral = null;
        }
    }
}
