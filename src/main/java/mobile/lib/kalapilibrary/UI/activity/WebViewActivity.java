/*
 * Works as a template: onCreate fixes the order of layout, toolbar, title and page load, and
 * subclasses change only getLayoutRes, getPageTitle and getPageUrl, which onCreate calls once
 * each.
 */
package mobile.lib.kalapilibrary.UI.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.ConstantValue;

/**
 * Shows the page of the URL extra in a WebView, titled by the TITLE extra or the app name.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setGoBackByArrow(true);
        String title = getPageTitle();
        getSupportActionBar().setTitle(title != null ? title : getString(R.string.app_name));

        WebView webView = (WebView) findViewById(R.id.webView);
        // Links open inside this screen rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is turned on for every page shown here, including the embed player page that
        // YTPlayActivity loads through getPageUrl.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getPageUrl());
    }

    protected int getLayoutRes() {
        return getMyApplication().getViewConfig().getLayoutResForWebView();
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra(ConstantValue.TITLE);
    }

    protected String getPageUrl() {
        return getIntent().getStringExtra(ConstantValue.URL);
    }
}
