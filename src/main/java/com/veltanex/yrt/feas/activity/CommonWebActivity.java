/*
 * Loads the URL from the intent into a JavaScript-enabled WebView. The progress view is shown
 * before loading and hidden each time a page finishes, through the client forwarding to this
 * activity's onPageFinished. Back goes through the page history before closing, and the WebView is
 * destroyed with the activity.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

/**
 * 通用网页：显示 "webview_url"，标题为 "title_name"。"is_has_parameter" 为 "true" 时在地址后带上登录用户的 token 和 userId。
 */
public class CommonWebActivity extends BaseHttpActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        setActionBarTitle(getIntent().getStringExtra("title_name"));

        String url = getIntent().getStringExtra("webview_url");
        if (TextUtils.equals("true", getIntent().getStringExtra("is_has_parameter"))) {
            // The separator depends on the URL: "page" becomes "page?token=T&userId=U", while
            // "page?a=1" becomes "page?a=1&token=T&userId=U". Missing preferences give empty
            // values.
            url += (url.contains("?") ? "&" : "?")
                    + "token=" + PreferenceSettings.getSettingString(this, SettingsField.TOKEN, "")
                    + "&userId=" + PreferenceSettings.getSettingString(this, SettingsField.USER_ID, "");
        }

        webView = findViewById(R.id.common_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Forwards to the activity's own hook so a subclass can override it; this fires
                // for every page load, including pages reached through links.
                CommonWebActivity.this.onPageFinished(view, url);
            }
        });
        setProgressShown(true);
        webView.loadUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        setProgressShown(false);
    }

    /**
     * Back steps through the page history first.
     */
    @Override
    public void onBackPressed() {
        // Closes only when the WebView has no earlier page left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
