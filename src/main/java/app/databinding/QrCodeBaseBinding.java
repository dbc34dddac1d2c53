package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the QR code page binding (fragment_webview_qrcode): the 404 page, the progress layout
 * and the web view.
 */
public abstract class QrCodeBaseBinding extends ViewDataBinding {
    public final LinearLayout errorPage;
    public final LinearLayout progressLayout;
    public final WebView webView;

    public QrCodeBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout errorPage, LinearLayout progressLayout, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.errorPage = errorPage;
        this.progressLayout = progressLayout;
        this.webView = webView;
    }
}
