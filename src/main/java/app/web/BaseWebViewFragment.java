package app.web;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Base of the web pages shown as fragments (resource mall): keeps the WebView that the page set up,
 * so that the page can release it when it is destroyed.
 */
public class BaseWebViewFragment extends Fragment {

    public WebView currentWebView;
}
