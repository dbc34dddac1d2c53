/*
 * Shows a remote documentation page in a WebView with JavaScript enabled and binds a loading flag
 * to the page's progress. The page can close the screen through a bridge object exposed as
 * "android".
 */
package com.prinefen.middle.ui.platform.coeus.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;

import main.core.lib.databinding.ActivityCoeusDocBinding;

public class DocActivity extends AppCompatActivity {

    private ActivityCoeusDocBinding binding;
    private WebView webView;

    /**
     * Sets loading true on every progress callback and false only at 100, so the flag stays on
     * until the page is fully loaded.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            binding.setLoading(true);
            if (100 == newProgress) {
                binding.setLoading(false);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coeus_doc);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Clearing the cache first makes the page load fresh on each open.
        webView = findViewById(R.id.docWebView);
        //先清除所有的缓存
        webView.clearCache(true);
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        // 启动JavaScript交互
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(chromeClient);
        // Page script can call android.exitDoc() to finish this activity.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl("http://gw.docs.example/index.php?m=content&c=index&a=lists&catid=33&os=android");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a view that was never assigned. The view is cleared and destroyed, then
        // dropped so it is not reused.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void exitDoc() {
            finish();
        }
    }
}
