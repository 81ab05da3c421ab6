/*
 * In-app web page viewer. Callers pass a title and URL as intent extras, and the page loads in a
 * WebView with JavaScript and DOM storage on. Back presses step through the page history before
 * leaving the screen. When no title was supplied, the page's own title fills the bar.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.widget.titlbar.TitleBar;

/**
 * @Description 网页浏览
 */
public class CommonBrowserActivity extends MActivity {

    private TitleBar titlebar;
    private WebView web_view;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This overload takes the URL first and ignores extra, then forwards to the title-first
     * overload, so the two put their arguments in a different order.
     */
    public static void start(Context context, String url, String title, String extra) {
        start(context, title, url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        titlebar = findViewById(R.id.titlebar);
        web_view = findViewById(R.id.web_view);

        String title = getIntent().getStringExtra("title");
        titlebar.setTitle(title);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of passing
        // them to an outside browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is captured from initData; when it is null or empty, each page title the
                // page reports replaces the bar text.
                if (TextUtils.isEmpty(title)) titlebar.setTitle(pageTitle);
            }
        });
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        if (web_view != null) web_view.destroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_browser;
    }
}
