/*
 * Base screen that inflates the web-view layout, binds the title, web view, progress bar and back
 * button, and configures the WebView. Subclasses call super.onCreate and then use the protected
 * fields. Links tapped in a page load inside the same WebView. The progress bar is hidden once a
 * page finishes or an error arrives. A page with a certificate error is not loaded.
 */
package com.zenverio.goms.kmg.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;

public class WebViewActivityBase extends ActivityBase {

    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected TextView mTvTitle;
    protected ImageButton mIbBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mTvTitle =  (TextView)findViewById(R.id.title_name);
        mWebView =  (WebView)findViewById(R.id.weather_web);
        mProgressBar =  (ProgressBar)findViewById(R.id.web_view_pro);
        mIbBack = (ImageButton)findViewById(R.id.btn_title_back);
        // Runs after the findViewById calls so that mWebView is already assigned when it is
        // configured.
        initWebView();
    }

    private void initWebView() {
        //启动支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Colour 0 is fully transparent, so the layout's background shows through the page.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);  // 设置可以支持缩放
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes, an 8 MiB application cache.
        mWebView.getSettings().setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        // The cache lives in the app's private cache directory, so it is cleared together with the
        // app cache.
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
    }


    /**
     * A non-static inner class, so its callbacks can reach mProgressBar on the enclosing activity.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // Returning true after loading the URL here keeps navigation inside this WebView
            // instead of handing the link to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing in this class makes the bar visible again, so after the first finished page
            // it stays hidden.
            mProgressBar.setVisibility(View.GONE);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload is called for failed subresources as well as the main page, so any
            // failing resource hides the bar.
            mProgressBar.setVisibility(View.GONE);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
        }
    }

}
