/*
 * Shows a documentation page in a data-bound WebView and mirrors load progress through the
 * binding's loading flag. onCreateView inflates the layout and passes the WebView, both clients, a
 * JavaScript interface object, docUrl and the hosting activity to the base class's setUpWebView.
 */
package com.prinefen.middle.ui.common.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;

import binding.WebviewDocFragmentBinding;

import fragment.BaseWebFragment;

public class DocWebViewFragment extends BaseWebFragment {

    public WebviewDocFragmentBinding binding;
    public String docUrl = "https://gw.vendor.example/index.php?m=content&c=index&a=lists&catid=33&os=android";
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Loading is set to true on every progress step and cleared only at 100, so the flag
            // stays on until the page reports completion.
            binding.setLoading(true);
            if (100 == newProgress) {
                binding.setLoading(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.webview_doc_fragment, container, false);
        setUpWebView(binding.webView, new WebViewClient(), webChromeClient, new DocWebViewFragment.DocJsInterface()
                , docUrl, null, null, getActivity());
        return binding.root;
    }

    public class DocJsInterface {
        @JavascriptInterface
        public void exitDoc() {

        }

    }

}
