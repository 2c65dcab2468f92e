/*
 * Displays a web page whose address comes from the "url" intent extra and links that page to
 * native screens. The WebView client turns order links into a launch of the order confirmation
 * screen, and it swaps in an error view when the main page fails. The page can close the activity
 * through JavaScript methods exposed as "android". Back steps through web history before
 * finishing.
 */
package com.mellevel.develop.mellevel.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.mellevel.develop.mellevel.R;
import com.mellevel.develop.mellevel.user.activity.MakeSureOrderActivity;
import com.mellevel.develop.mellevel.utils.NetWorkUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class GoodsActivity extends AppCompatActivity {

    @BindView(R.id.webview_goods)
    WebView web_goods;

    private String url;
    private View mErrorView;
    private AutoLinearLayout webParentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        StatusBarCompat.setStatusBarColor(this, 0xffFEFEFE);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        // The error view must be inflated before loading starts, because a load error calls
        // showErrorPage, which adds mErrorView.
        initErrorPage();
        initWebView();
    }

    /**
     * 初始化 WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = web_goods.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        webSettings.setSupportZoom(true);
        //不使用缓存
        if (NetWorkUtils.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        web_goods.loadUrl(url);
        web_goods.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures replace the page; errors from images, scripts or inner
                // frames are passed over.
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isUrl = false;
                // Example: a URL ending in "orderDown?order_number=A1&total=9.90" gives
                // order_number "A1" and total "9.90", and total keeps everything after "&total=".
                // Returning true stops the WebView from loading the URL. Any other URL returns
                // false and loads normally.
                if (url.contains("orderDown") && url.matches(".*order_number=.*&total=.+")) {
                    Log.i("TAG", "shouldOverrideUrlLoading: "+url);
                    String order_number = url.split("order_number=")[1].split("&total=")[0];
                    String total = url.split("order_number=")[1].split("&total=")[1];
                    Intent intent = new Intent(GoodsActivity.this,MakeSureOrderActivity.class);
                    intent.putExtra("order_number",order_number);
                    intent.putExtra("total",total);
                    startActivity(intent);
                    isUrl=true;
                }
                return isUrl;
            }
        });
        // The cast requires the WebView's parent in activity_goods to be an AutoLinearLayout.
        // showErrorPage and onDestroy clear this parent.
        webParentView = (AutoLinearLayout) web_goods.getParent();
        // Page scripts can call the activity's @JavascriptInterface methods through the name
        // "android", for example android.goIndex().
        web_goods.addJavascriptInterface(this, "android");
    }

    /**
     * Each of the three bridge methods finishes the activity; this one also logs first.
     */
    @JavascriptInterface
    public void ceshi() {
        Log.i("TAG", "goBack: 123");
        finish();
    }

    @JavascriptInterface
    public void goIndex() {
        finish();
    }

    @JavascriptInterface
    public void ceshis() {
        finish();
    }

    /**
     * Removes every child of the parent, the WebView included, and adds the error view filling the
     * parent. The WebView is not destroyed here; onDestroy still does that.
     */
    private void showErrorPage() {
        webParentView.removeAllViews();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        webParentView.addView(mErrorView, 0, layoutParams);
    }

    private void initErrorPage() {
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.layout_load_error, null);
        }
    }

    /**
     * 返回上一页，无历史时退出
     */
    @Override
    public void onBackPressed() {
        if (web_goods.canGoBack()) {
            // LOAD_NO_CACHE is set again before going back, so the previous page is fetched fresh.
            web_goods.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_goods.goBack();
        } else {
            finish();
        }
    }

    /**
     * 释放内存
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web_goods != null) {
            web_goods.clearHistory();
            // Clearing the whole parent works even after showErrorPage has already detached the
            // WebView.
            webParentView.removeAllViews();
            web_goods.destroy();
            web_goods = null;
        }
    }
}
