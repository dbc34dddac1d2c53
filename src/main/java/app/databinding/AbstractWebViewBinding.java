/*
 * Holds the ProgressBar and WebView of a web page layout. A subclass passes both views through its
 * constructor and supplies the setter for the progress flag.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {
    
    @NonNull
    public final ProgressBar mProgressBar;
    
    public boolean mShowProgress;
    
    @NonNull
    public final WebView mWebView;
    
    public AbstractWebViewBinding(final Object o, final View view, final int n, final ProgressBar mProgressBar, final WebView mWebView) {
        super(o, view, n);
        this.mProgressBar = mProgressBar;
        this.mWebView = mWebView;
    }
    
    public abstract void setShowProgress(final boolean p0);
}
