/*
 * Abstract base that holds a ProgressBar and a WebView for a subclass, plus a loading flag whose
 * setter the subclass implements.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding2 extends ViewDataBinding {

    public boolean mLoading;

    public final ProgressBar progressBar;
    public final WebView webView;

    public WebViewBinding2(Object bindingComponent, View root, int fieldCount, ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, fieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public abstract void setLoading(boolean loading);
}
