package web;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the web pages shown as activities (documentation, 3D demo): sets up their WebView.
 */
public class BaseWebViewFragment extends AppCompatActivity {

    public void initWebView(WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, Object javascriptInterfaceObj,
                            String url, DownloadListener downloadListener, WebSettings webSettings) {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }

        if (webSettings == null) {
            webSettings = webView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        if (javascriptInterfaceObj != null) {
            webView.addJavascriptInterface(javascriptInterfaceObj, "android");
        }
        webView.loadUrl(url);
    }
}
