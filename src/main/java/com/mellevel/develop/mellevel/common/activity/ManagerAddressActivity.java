/*
 * Shows the address management page in a WebView under the title 地址管理, with BaseActivity's back
 * button. initWebView enables JavaScript, DOM storage, zoom and wide-viewport single-column
 * layout, picks the cache mode from the current connectivity, then loads the page and attaches a
 * WebChromeClient. onDestroy detaches and destroys the WebView so it does not outlive the
 * activity.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.utils.NetWorkUtils;

public class ManagerAddressActivity extends BaseActivity {

    @BindView(R.id.webview_address)
    WebView web_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_address);
        setBackBtn();
        setTitle("地址管理");
        ButterKnife.bind(this);
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = web_address.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//设置支持Javascript交互
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);
        // With a connection, LOAD_DEFAULT lets the page's cache headers decide; offline,
        // LOAD_CACHE_ONLY serves only what was cached before, so a page never loaded earlier will
        // not appear.
        if (NetWorkUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        //其它细节操作
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setPluginState(WebSettings.PluginState.ON);

        web_address.loadUrl("");
        web_address.setWebChromeClient(new WebChromeClient() {
            //监听进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web_address != null) {
            web_address.clearHistory();
            ((ViewGroup) web_address.getParent()).removeView(web_address);
            web_address.destroy();
            web_address = null;
        }
    }

}
