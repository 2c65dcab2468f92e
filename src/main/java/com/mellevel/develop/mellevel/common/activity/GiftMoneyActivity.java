/*
 * Shows a titled page that hosts a WebView for a fixed address. onCreate sets the layout, back
 * button and title, binds the view, then configures the WebView and loads the page. onDestroy
 * detaches the WebView and destroys it.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.utils.NetWorkUtils;

public class GiftMoneyActivity extends BaseActivity {

    @BindView(R.id.webview_giftmoney)
    WebView web_giftmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_money);
        setBackBtn();
        setTitle("红包");
        ButterKnife.bind(this);
        initWebView();
    }


    /**
     * 初始化 WebView
     * */
    private void initWebView() {
        WebSettings webSettings = web_giftmoney.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        webSettings.setSupportZoom(true);
        //无网络时只读缓存
        if (NetWorkUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        web_giftmoney.loadUrl("http://www.baidu.com");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_giftmoney.setWebViewClient(new WebViewClient());
    }

    /**
     * 释放内存
     * */
    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy. Nulling the field afterwards stops
        // this block from running a second time.
        super.onDestroy();
        if (web_giftmoney != null) {
            web_giftmoney.clearHistory();
            ((ViewGroup) web_giftmoney.getParent()).removeView(web_giftmoney);
            web_giftmoney.destroy();
            web_giftmoney = null;
        }
    }
}
