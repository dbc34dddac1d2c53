/*
 * Base for a binding that holds a web view and a progress bar, which the concrete subclass
 * supplies through the constructor; each subclass decides in setLoading what a loading value does.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    public boolean loading;
    public final WebView webView;
    public final ProgressBar progressBar;

    public WebViewBinding(
            Object component,
            View rootView,
            int localFieldCount,
            WebView webView,
            ProgressBar progressBar) {
        super(component, rootView, localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
    }

    public abstract void setLoading(boolean loading);
}
