/*
 * Shows the documentation site in a WebView inside a data-binding layout. On API 21 and later it
 * first colours the status bar. It then passes the bound WebView, a plain WebViewClient, a
 * progress-tracking chrome client, a DocJsBridge instance and docUrl to initWebView, along with
 * two nulls. The loading flag on the binding follows page progress, so the layout can bind a
 * loading indicator to it.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;

import app.databinding.WebViewBinding;

import web.BaseWebViewFragment;

public class DocWebViewFragment extends BaseWebViewFragment {

    public WebViewBinding binding;

    /**
     * The host comes from the "web.doc.host" system property. If that property is unset, the given
     * default host is used, and the URL always begins with plain http.
     */
    public String docUrl = "http://" + System.getProperty("web.doc.host", "doc.manual.example") + "/";

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Every progress callback first sets loading to true, and only 100 sets it back to
            // false. For example, 40 keeps it true and 100 clears it.
            binding.setLoading(true);
            if (100 == newProgress) {
                binding.setLoading(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so the whole block is guarded. Earlier
        // versions keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar color
            window.setStatusBarColor(Color.parseColor("#2BA0E8"));
        }
        // Layout file
        binding = DataBindingUtil.setContentView(this, R.layout.webview_doc_fragment);

        // The binding must be set before this call, because binding.webView is read here and the
        // chrome client writes to binding.
        initWebView(binding.webView, new WebViewClient(), webChromeClient, new DocJsBridge(), docUrl, null, null);
    }

    public class DocJsBridge {
        @JavascriptInterface
        public void exitDoc() {

        }
    }
}
