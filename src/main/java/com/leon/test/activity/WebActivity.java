/*
 * Screen that shows the page passed in the "url" intent extra under a header whose title follows
 * the page title. initViews connects the header callbacks to this activity, enables JavaScript and
 * DOM storage, and sets a plain WebViewClient so links open inside this WebView instead of an
 * outside browser. It then loads the URL. The back button finishes the activity; the right button
 * does nothing.
 */
package com.leon.test.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseActivity;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.widget.HeaderView;

public class WebActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        header_view.setOnHeaderViewListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                header_view.setTitle(title);
            }
        });

        String url = getIntent().getStringExtra("url");
        // A missing or empty extra leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRight() {
    }
}
